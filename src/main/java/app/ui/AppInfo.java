package app.ui;

import net.beesp2p.tv2.BuildConfig;

// Filled from BuildConfig and the display at start.
public final class AppInfo {
    public static String packageName = BuildConfig.APPLICATION_ID;
    public static String versionName = BuildConfig.VERSION_NAME;
    public static int versionCode = BuildConfig.VERSION_CODE;
    /**
     * Holds 1920 until the display width is read.
     */
    public static int screenWidth = 1920;
}
