/*
 * Wraps one private SharedPreferences file in typed getters and setters, plus a byte-rate
 * formatter and an exit dialog. init must run before any other preference call, because every
 * accessor goes through the static preferences field, which stays null until then. Writes use
 * apply, so they are queued to disk in the background rather than committed before the method
 * returns.
 */
package app.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.sopcast.android.SopCast;

import app.ui.DismissClickListener;
import app.ui.FinishOrRestartClickListener;

// The app's settings in SharedPreferences, and small helpers.
public final class AppUtils {
    // server time - system time, when they are more than 10 minutes apart
    public static long timeDelta = 0;
    public static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("BeesTV", Context.MODE_PRIVATE);
    }

    public static Integer getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static Set<String> getStringSet(String key) {
        // A missing key gives a fresh empty HashSet instead of null.
        return preferences.getStringSet(key, new HashSet<String>());
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void save(String key, Collection<String> values) {
        // The values are copied into a HashSet, so duplicates collapse and their order is not
        // kept.
        preferences.edit().putStringSet(key, new HashSet<>(values)).apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public static void clearAll() {
        preferences.edit().clear().apply();
    }

    public static String formatSpeed(long bytesPerSecond) {
        // Uses 1024-based units, so 1048576 bytes/s and up gives MB/s and anything lower gives
        // KB/s. For example, 1536 gives "1.5 KB/s" and 3145728 gives "3.0 MB/s". Locale.US keeps
        // the decimal point a dot.
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1f MB/s", bytesPerSecond / 1048576f);
        }
        return String.format(Locale.US, "%.1f KB/s", bytesPerSecond / 1024f);
    }

    // asks to exit the app
    public static void exitApp(Context context) {
        // The context must be the SopCast activity, or this cast throws ClassCastException. OK is
        // handled by FinishOrRestartClickListener with true, and Cancel by DismissClickListener.
        SopCast sopCast = (SopCast) context;
        new AlertDialog.Builder(context)
                .setMessage(net.beesp2p.tv2.R.string.exit_confirm)
                .setPositiveButton(android.R.string.ok, new FinishOrRestartClickListener(sopCast, true))
                .setNegativeButton(android.R.string.cancel, new DismissClickListener(sopCast))
                .show();
    }
}
