package org.sopcast.android.beans;

import java.util.List;

// A live channel or a VOD item as the server lists it.
public class ChannelBean {
    public int chid;
    public int sid;
    public NameBean name;
    public int epgSameAs;
    public List<SourcesBean> sources;
    public String search;
    // the group the channel is in
    public int gid;
    public String groupName;
    public boolean restricted;
    // listed in the catch-up groups too
    public boolean playback;

    public int getChid() {
        return chid;
    }

    public int getSid() {
        return sid;
    }

    public NameBean getName() {
        return name;
    }

    public int getEpgSameAs() {
        return epgSameAs;
    }

    public List<SourcesBean> getSources() {
        return sources;
    }

    public String getSearch() {
        return search;
    }

    public static class NameBean {
        public String init;

        public String getInit() {
            return init;
        }
    }

    public static class SourcesBean {
        public String address;
        public String subTitle;

        public String getAddress() {
            return address;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }
}
