/*
 * Holds the label, icon and package name of an installed app, and orders apps by label, so a list
 * of them can be sorted alphabetically.
 */
package app.tv.ui.apps;

import android.graphics.drawable.Drawable;

// An installed launchable app shown on the apps page.
public class AppInfo implements Comparable<AppInfo> {
    public String name;
    public Drawable icon;
    public String packageName;

    public AppInfo(String name, Drawable icon, String packageName) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    // by name, ignoring case
    @Override
    public int compareTo(AppInfo other) {
        // Case-insensitive order puts "apple" before "Banana", while plain String.compareTo would
        // put "Banana" first because uppercase letters sort before lowercase ones.
        return String.CASE_INSENSITIVE_ORDER.compare(name, other.name);
    }
}
