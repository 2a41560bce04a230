/*
 * Shared constants: enums for where a selection came from, the kinds of group and the menu
 * entries, the preference keys for the saved login data, and page indexes. The SP_ key strings
 * must match what other code reads and writes through the preferences store.
 */
package app.ui;

public final class KeyIds {
    public enum SelectionSource {CHANNEL, EPG, GROUP, VOD_CHANNEL, APPS}

    public enum GroupType {LIVE_GROUP, VOD_GROUP}

    public enum MenuType {LIVE, VOD, USER, APPS, SETTING}

    public static final String USERNAME = "SP_USERNAME";
    public static final String PASSWORD = "SP_PASSWORD";
    // 1 username login, 2 device login
    public static final String LOGIN_TYPE = "SP_LOGIN_TYPE";
    // the saved login result code
    public static final String USER_STATE = "SP_USER_STATE";
    public static final String KEY_AUTH_INFO = "SP_AUTH_INFO";
    public static final String KEY_SERVICE_ID = "SP_SERVICE_ID";

    public static final int LIVE_PAGE = 0;
    public static final int VOD_PAGE = 1;
    public static final int USER_PAGE = 2;
    // login tab, account tab
    public static final int[] USER_PAGE_INDEXES = {0, 1};
}
