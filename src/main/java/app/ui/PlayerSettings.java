/*
 * Holds the stream type used for playback in one static field, starting as M3U8.
 */
package app.ui;

public final class PlayerSettings {
    public static AppConfig.StreamType streamType = AppConfig.StreamType.M3U8;
}
