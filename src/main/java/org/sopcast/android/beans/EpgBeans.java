/*
 * Holds the programme guide as one flat list of entries for all channels. Each entry is linked to
 * its channel only by chid, so a channel's programmes are found by matching that number.
 */
package org.sopcast.android.beans;

import java.util.List;

// The programme guide of all channels.
public class EpgBeans {
    public List<EpgBean> epg;

    public static class EpgBean {
        public String id;
        public int chid;
        // start time in milliseconds
        public long time;
        public String name;
        public String playbackUrl;

        public String getId() {
            return id;
        }

        public long getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getPlaybackUrl() {
            return playbackUrl;
        }
    }
}
