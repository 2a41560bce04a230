package org.sopcast.android.beans;

// The answer of the login server.
public class AuthInfo {
    public int code;
    public Service service;
    public User user;

    public static class Service {
        public String name;
        public String reseller;
        // 1: demo (trial) service
        public int type;
        public String telephone;
        public String website;
        public boolean enabledLive;
        public boolean enabledPlayback;
        public boolean enabledVoD;
    }

    public static class User {
        public String user_name;
        // 1 enabled, -1 registered, 0 disabled
        public int user_status;
        // end of the service in milliseconds, 0 for no limit
        public long EndTime;
    }
}
