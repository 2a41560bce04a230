/*
 * Turns a count of seconds into a clock string, e.g. 3725 gives "1:02:05" and 125 gives "02:05".
 */
package app.ui.util;

import java.util.Locale;

public final class TimeFormatter {
    // seconds as h:mm:ss, or mm:ss under an hour
    public static String formatTime(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
