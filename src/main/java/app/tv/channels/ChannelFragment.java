/*
 * Drives three linked lists: the groups, the channels of the chosen group, and the programme guide
 * of a channel. Groups come from ChannelData.channelMap when SopCast.groupType is 104, otherwise
 * from altChannelMap. State shared between instances is static: selectedGroup, lastChid,
 * touchSelect and messageHandler, which each new fragment replaces. Static accessors expose the
 * private adapters and flags to code holding a host. Restricted groups and channels open a
 * ConfirmDialog while SopCast.groupsUnlocked is false. playChannel hands the first source address
 * to SopCast.handler as message 80.
 */
package app.tv.channels;

import android.support.annotation.Nullable;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.ChannelBean;
import org.sopcast.android.beans.Group;

import app.bootstrap.ChannelData;
import app.bootstrap.EpgData;
import app.tv.ui.widget.dialog.ConfirmDialog;
import app.ui.AppConfig;
import app.ui.KeyIds;
import app.ui.adapter.ChannelAdapter;
import app.ui.adapter.GroupAdapter;
import app.ui.adapter.PlaybackState;

// The live and catch-up page: groups, the channels of a group, the programmes of a channel.
public class ChannelFragment extends BackHandlingFragment {
    /**
     * Static and reassigned in the constructor, so loadEpg always posts to the handler of the
     * newest fragment.
     */
    public static MessageHandler messageHandler;
    // the channel list was touched: the next click shows the EPG first
    public static boolean touchSelect;
    public static int lastChid;
    // id of the group shown
    public static int selectedGroup;

    public ListView groupListView;
    public ListView channelListView;
    public ExpandableListView expandList;
    public View epgEmptyView;
    public ChannelAdapter channelAdapter;
    public View channelView;
    public View epgView;
    public View groupView;
    public KeyIds.SelectionSource selectionSource;

    private GroupAdapter groupAdapter;
    private PlaybackState expandAdapter;
    // the groups shown (live or catch-up)
    private Map<Integer, Group> channelMap;
    private boolean ignoreFocus;
    private boolean ignoreSelect;
    /**
     * Kept so that a repeated showGroup on a locked group does not stack a second dialog while one
     * is showing.
     */
    private Dialog lockDialog;

    public ChannelFragment() {
        // Bound to the main looper, so its messages are handled on the UI thread.
        messageHandler = new MessageHandler(this, Looper.getMainLooper());
    }

    public static GroupAdapter getGroupAdapter(ChannelFragment host) {
        return host.groupAdapter;
    }

    public static PlaybackState getExpandAdapter(ChannelFragment host) {
        return host.expandAdapter;
    }

    public static Map<Integer, Group> groupMap(ChannelFragment host) {
        return host.channelMap;
    }

    // sets the groups shown; the group list is rebuilt so its rows match the new map
    public static void setChannelMap(ChannelFragment host, Map<Integer, Group> map) {
        host.channelMap = map;
        // The adapter is rebuilt; the row is reselected only when selectedGroup is still a key of
        // the new map.
        host.groupAdapter = new GroupAdapter(host.groupListView.getContext(), map, host.groupListView);
        host.groupListView.setAdapter(host.groupAdapter);
        int index = indexOf(host.groupAdapter, selectedGroup);
        if (index >= 0) {
            host.groupListView.setSelection(index);
        }
    }

    public static boolean isIgnoreFocus(ChannelFragment host) {
        return host.ignoreFocus;
    }

    public static void setIgnoreFocus(ChannelFragment host, boolean ignoreFocus) {
        host.ignoreFocus = ignoreFocus;
    }

    public static boolean isIgnoreSelect(ChannelFragment host) {
        return host.ignoreSelect;
    }

    public static void setIgnoreSelect(ChannelFragment host, boolean ignoreSelect) {
        host.ignoreSelect = ignoreSelect;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the views are looked up before listeners are attached and
        // before updateChannels fills them.
        View rootView = inflater.inflate(R.layout.fragment_channel, null);
        groupListView = (ListView) rootView.findViewById(R.id.group_list);
        channelListView = (ListView) rootView.findViewById(R.id.channel_list);
        expandList = (ExpandableListView) rootView.findViewById(R.id.epg_list);
        epgEmptyView = rootView.findViewById(R.id.epg_empty);

        groupListView.setOnItemSelectedListener(new GroupSelectedListener(this));
        groupListView.setOnItemClickListener(new GroupItemClickListener(this));
        channelListView.setOnItemSelectedListener(new ChannelSelectedListener(this));
        channelListView.setOnItemClickListener(new ChannelClickListener(this));
        expandList.setOnItemSelectedListener(new EpgSelectedListener(this));
        expandList.setOnChildClickListener(new ChildClickListener(this));
        expandList.setOnGroupClickListener(new GroupClickListener(this));

        updateChannels();
        return rootView;
    }

    // shows the live or the catch-up groups, and the group shown before (or the first)
    public void updateChannels() {
        // A null map is treated as empty, so the adapter never gets null.
        Map<Integer, Group> map = SopCast.groupType == 104 ? ChannelData.channelMap : ChannelData.altChannelMap;
        if (map == null) {
            map = new HashMap<>();
        }
        channelMap = map;
        groupAdapter = new GroupAdapter(groupListView.getContext(), map, groupListView);
        groupListView.setAdapter(groupAdapter);
        // With no groups, only the channel list is emptied; the programme guide keeps what it
        // showed.
        if (map.isEmpty()) {
            clearChannels();
            return;
        }
        // Falls back to row 0 when the saved group is gone; for example, with selectedGroup 7
        // absent, index is 0 and showGroup switches to sortedKeys[0].
        int index = Math.max(0, indexOf(groupAdapter, selectedGroup));
        groupListView.setSelection(index);
        // a new channel adapter reads the programme titles again
        int first = channelListView.getFirstVisiblePosition();
        // The scroll position is restored only when the same group is shown again and the old
        // first row still exists; row 0 needs no restoring.
        boolean same = groupAdapter.sortedKeys[index] == selectedGroup;
        showGroup(this, groupAdapter.sortedKeys[index]);
        if (same && first > 0 && first < channelListView.getCount()) {
            channelListView.setSelection(first);
        }
    }

    // the row of the group gid in the group list, -1 if not there
    public static int indexOf(GroupAdapter adapter, int gid) {
        // Linear scan; sortedKeys order is the row order of the group list.
        for (int i = 0; i < adapter.sortedKeys.length; i++) {
            if (adapter.sortedKeys[i] == gid) {
                return i;
            }
        }
        return -1;
    }

    public int getSelectedIndex() {
        return indexOf(groupAdapter, selectedGroup);
    }

    public void setSelectedIndex(int index) {
        // no groups yet
        if (index >= groupAdapter.sortedKeys.length) {
            return;
        }
        groupListView.setSelection(index);
        showGroup(this, groupAdapter.sortedKeys[index]);
    }

    // lists the channels of group gid, asking first if the group is locked
    public static void showGroup(ChannelFragment host, int gid) {
        // gone when the groups changed since the message was sent
        Group group = host.channelMap.get(gid);
        if (group == null) {
            return;
        }
        Context context = host.channelListView.getContext();
        // A locked group empties the channel list and asks first; selectedGroup is not changed, so
        // the previous group stays the saved one.
        if (group.restrictedAccess && !SopCast.groupsUnlocked) {
            host.clearChannels();
            // While a lock dialog is showing, another request just returns.
            if (host.lockDialog == null || !host.lockDialog.isShowing()) {
                ConfirmDialog d = new ConfirmDialog(context);
                d.setOnConfirmListener(new RestrictConfirmListener(host, gid));
                host.lockDialog = d.create();
                host.lockDialog.show();
            }
            return;
        }
        // selectedGroup changes only once the group can actually be shown.
        selectedGroup = gid;
        // a copy: the A-Z group (-4) is sorted in place
        host.channelAdapter = new ChannelAdapter(gid, new ArrayList<ChannelBean>(group.channnels), context, host.channelListView);
        host.channelListView.setAdapter(host.channelAdapter);
        // The long-click listener is replaced on each call so it carries the current gid.
        host.channelListView.setOnItemLongClickListener(new ChannelLongClickListener(host, gid));
    }

    // fills the programme guide with the programmes of channel chid
    public static void showChannel(ChannelFragment host, int chid) {
        // getEpg never returns null, so the adapter always gets a list.
        host.expandAdapter = new PlaybackState(host.expandList.getContext(), EpgData.getEpg(chid));
        host.expandList.setAdapter(host.expandAdapter);
        host.expandList.setEmptyView(host.epgEmptyView);
        int today = host.expandAdapter.groupIndex;
        // Nothing is expanded or selected when groupIndex is not below the group count, and the
        // empty view set above can show.
        if (today < host.expandAdapter.getGroupCount()) {
            host.expandList.expandGroup(today);
            host.expandAdapter.expanded = true;
            // A negative nowIndex means no programme to select, so the day row itself is selected.
            if (host.expandAdapter.nowIndex >= 0) {
                host.expandList.setSelectedChild(today, host.expandAdapter.nowIndex, true);
            } else {
                host.expandList.setSelectedGroup(today);
            }
        }
    }

    // asks for the programmes of channel chid (message 3)
    public static void loadEpg(int chid) {
        // Dropping any pending message 3 first means rapid moves through channels load only the
        // last chid, which travels in arg1.
        messageHandler.removeMessages(3);
        messageHandler.sendMessage(Message.obtain(messageHandler, 3, chid, 0));
    }

    public void playChannel(ChannelBean c) {
        List<ChannelBean.SourcesBean> ss = c.getSources();
        // A channel without a first source address is ignored without any notice.
        if (ss == null || ss.size() == 0 || ss.get(0).getAddress() == null) {
            return;
        }
        // A restricted channel asks first; the confirm listener holds the channel to play.
        if (c.restricted && !SopCast.groupsUnlocked) {
            ConfirmDialog d = new ConfirmDialog(getContext());
            d.setOnConfirmListener(new ChannelConfirmListener(this, c));
            d.create().show();
            return;
        }
        // Marks this channel as current and playing, and clears the catch-up playing id before the
        // play message goes out.
        ChannelData.currentChannel = c;
        ChannelAdapter.playingChannelId = c.getChid();
        PlaybackState.playingId = "";
        Message msg = new Message();
        msg.what = 80;
        Bundle data = new Bundle();
        data.putString("url", ss.get(0).getAddress());
        data.putString("name", c.getName().getInit());
        data.putString("type", AppConfig.PlaybackType.BSLIVE.name());
        msg.setData(data);
        SopCast.handler.sendMessage(msg);
        // Redraws the rows after playingChannelId changed.
        channelAdapter.notifyDataSetChanged();
    }

    // an empty channel list
    private void clearChannels() {
        // An empty adapter uses group id 0.
        channelAdapter = new ChannelAdapter(0, new ArrayList<ChannelBean>(), channelListView.getContext(), channelListView);
        channelListView.setAdapter(channelAdapter);
    }
}
