/*
 * Keeps the channel catalogue in static fields and regroups it into the maps the screens read.
 * load reads the saved favourite ids and starts a ChannelFetchThread for the channel URL, then
 * returns at once. handleResponse hands a reply text to a ChannelParseThread. refresh rebuilds the
 * live and catch-up maps from channels and favorites, builds both maps aside and only then assigns
 * the fields, so channels must be set before it runs. groupVod builds a separate map from any item
 * list, and all grouping goes through addTo.
 */
package app.bootstrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sopcast.android.beans.ChannelBean;
import org.sopcast.android.beans.Group;

import app.ui.util.AppUtils;

// The channel list: live groups, catch-up groups, favourites and the VOD groups.
public class ChannelData {
    public static List<ChannelBean> channels;
    public static List<String> favorites = new ArrayList<>();
    // catch-up groups
    public static Map<Integer, Group> channelMap;
    // live groups
    public static Map<Integer, Group> altChannelMap;
    // VOD groups, -10 all items
    public static Map<Integer, Group> vodGroupMap;
    public static ChannelBean currentChannel;

    public void load() {
        favorites = new ArrayList<>(AppUtils.getStringSet("SP_FAV_LIVE_CHANNEL"));
        new ChannelFetchThread(this, AccountManager.getUrl(AccountManager.RequestType.CHANNEL)).start();
    }

    public static void handleResponse(ChannelData owner, String json) {
        new ChannelParseThread(owner, json).start();
    }

    public static void refresh() {
        Map<Integer, Group> live = new HashMap<>();
        Map<Integer, Group> playback = new HashMap<>();
        // a favourites group once shown stays, empty, when its last channel is removed
        if (altChannelMap != null && altChannelMap.containsKey(-5)) {
            live.put(-5, new Group("Favorites", false));
            playback.put(-5, new Group("Favorites", false));
        }
        // Each channel lands in its own group and in A-Z (-4) of the live map, and catch-up gets
        // only channels with playback set. Example: a playback channel with gid 7 whose id is a
        // saved favourite ends up in live groups 7, -4 and -5 and in catch-up groups 7 and -5.
        for (ChannelBean c : channels) {
            addTo(live, c.gid, c.groupName, c.restricted, c);
            addTo(live, -4, "A-Z", false, c);
            if (c.playback) {
                addTo(playback, c.gid, c.groupName, c.restricted, c);
            }
            // Favourite ids are stored as strings, so the numeric chid is turned into a string
            // before the lookup.
            if (favorites.contains("" + c.chid)) {
                addTo(live, -5, "Favorites", false, c);
                if (c.playback) {
                    addTo(playback, -5, "Favorites", false, c);
                }
            }
        }
        altChannelMap = live;
        channelMap = playback;
    }

    public static Map<Integer, Group> groupVod(List<ChannelBean> items) {
        Map<Integer, Group> groups = new HashMap<>();
        for (ChannelBean c : items) {
            addTo(groups, c.gid, c.groupName, c.restricted, c);
            addTo(groups, -10, "All", false, c);
        }
        return groups;
    }

    /**
     * The name and restricted flag of a group come from the first channel seen with that id; later
     * channels are only appended.
     */
    private static void addTo(Map<Integer, Group> map, int gid, String name, boolean restricted, ChannelBean c) {
        Group group = map.get(gid);
        if (group == null) {
            group = new Group(name, restricted);
            map.put(gid, group);
        }
        group.channnels.add(c);
    }
}
