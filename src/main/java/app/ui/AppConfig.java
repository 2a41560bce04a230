/*
 * Holds app-wide constants that other classes read: the page indexes of the menu pager, the
 * playback and stream kinds, feature switches and defaults such as the default player and the grid
 * span count. Of the fields here, only serverHost can be reassigned; it is read once from the
 * beestv.server system property when the class loads.
 */
package app.ui;

import net.beesp2p.tv2.BuildConfig;

public final class AppConfig {
    public enum PlaybackType {BSLIVE, BSPALYBACK, BSVOD, STATIC}

    public enum StreamType {M3U8, TS}

    /**
     * These are indexes into the page list SopCast builds after the live, VOD and user pages, so
     * they must match that insertion order.
     */
    public static final int APPS_PAGE = 3;
    public static final int SETTING_PAGE = 4;

    public static final String channelId = BuildConfig.FLAVOR;
    public static final String usernameSuffix = "@beestv";

    // the IPTV server: a setting that points at this machine ("-Dbeestv.server=http://127.0.0.1:<port>")
    public static String serverHost = System.getProperty("beestv.server", "http://127.0.0.1:8090");
    // main, backup 1, backup 2: the "SERVER" setting indexes them
    public static final String[] servers = {"/main", "/backup1", "/backup2"};

    public static final boolean authRequired = true;
    public static final boolean deviceLoginEnabled = true;
    public static final boolean openUserPage = false;
    public static final boolean isEmbedded = false;
    public static final boolean isTv = true;
    public static final boolean loadApps = true;
    public static final boolean serverSelectable = true;
    public static final boolean showAboutUs = true;
    public static final boolean showServicePeriod = true;
    public static final boolean touchEnabled = true;
    public static final boolean vodConnTypeEnabled = false;
    public static final boolean defaultAutoStart = false;
    public static final int defaultPlayer = 0;
    public static final int spanCount = 6;
}
