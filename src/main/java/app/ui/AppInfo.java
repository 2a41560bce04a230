package app.ui;

// Filled from AppConfig2 and the display at start.
public final class AppInfo {
    public static String packageName = AppConfig2.APPLICATION_ID;
    public static String versionName = AppConfig2.VERSION_NAME;
    public static int versionCode = AppConfig2.VERSION_CODE;
    public static int screenWidth = 1920;
}
