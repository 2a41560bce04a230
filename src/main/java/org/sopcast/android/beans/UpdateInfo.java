package org.sopcast.android.beans;

// The newest release the update server offers.
public class UpdateInfo {
    public Release release;
    public int incompatibleVersion;

    public static class Release {
        public String versionName;
        public int versionCode;
        public String changeLog;
        // where the APK is downloaded from
        public String url;
    }
}
