/*
 * Fixed lookup table read by switches on KeyIds.MenuType. It gives LIVE through SETTING the values
 * 1 to 5, and any other constant stays 0.
 */
package app.ui;

// Maps the ordinals of KeyIds.MenuType to switch case indices.
public class PlayModeSwitchMap {
    public static final int[] SWITCH_MAP_MENU_TYPE = new int[KeyIds.MenuType.values().length];

    static {
        // Each NoSuchFieldError is swallowed, so a missing constant leaves its slot 0 without
        // breaking class initialisation.
        try {
            SWITCH_MAP_MENU_TYPE[KeyIds.MenuType.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_MENU_TYPE[KeyIds.MenuType.VOD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_MENU_TYPE[KeyIds.MenuType.USER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_MENU_TYPE[KeyIds.MenuType.APPS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_MENU_TYPE[KeyIds.MenuType.SETTING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
