/*
 * Supplies rows for a ListView of channels. Each row shows the channel name, with a number prefix
 * and a favorites marker, plus the current program title from the EPG data and a marker on the
 * playing channel. The constructor sorts the given list in place when the mode is A-Z. refreshRow
 * rebinds a single row directly when it is on screen, without notifying the whole list.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.beesp2p.tv2.R;

import org.sopcast.android.beans.ChannelBean;

import app.bootstrap.ChannelData;
import app.bootstrap.EpgData;
import app.ui.AppConfig;
import screen.adapt.view.util.ViewUtil;

/**
 * implements an item adapter for listview
 *
 */

public class ChannelAdapter extends BaseAdapter {

    /**
     * This is shared by all instances; any row whose chid equals it shows the playing marker.
     */
    public static int playingChannelId;
    public List<ChannelBean> channels;
    public int sortMode;
    public List<Integer> selectedPositions;
    public ListView listView;


    public Context context;
    /**
     * One listener instance is reused by every row.
     */
    public View.OnTouchListener touchListener = new ChannelTouchListener(this);

    public ChannelAdapter(int sortMode, List<ChannelBean> channels, Context context, ListView lv) {

        this.sortMode = sortMode;
        this.channels = channels;
        // -4: A-Z sort mode
        if (sortMode == -4) {
            // The caller's own list is sorted, so the caller sees the new order as well.
            Collections.sort(this.channels, new ChannelNameComparator(this));
        }

        this.listView = lv;

        this.selectedPositions = new ArrayList<>();
        this.context = context;
    }

    public boolean isPositionSelected(int position) {

        return selectedPositions.contains(position);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View vi = convertView;
        if (convertView == null) {
            // Only new views are inflated and sized; recycled convertViews are kept as they are
            // and just refilled below.
            vi = View.inflate(parent.getContext(), R.layout.channel_item, null);
            ViewUtil.adjustView(vi, 3, 3);
        }

        TextView channelName = (TextView) vi.findViewById(R.id.channel_name);
        String name = channels.get(position).getName().getInit();
        // The number prefix is dropped in A-Z mode and when sid is zero or less; for example, sid
        // 12 with the name "News" shows as "12.News" in the other modes.
        if (sortMode != -4 && channels.get(position).getSid() > 0) {
            name = channels.get(position).getSid() + "." + name;
        }
        final TextView programView = (TextView) vi.findViewById(R.id.program_item);
        if (ChannelData.favorites.contains(String.valueOf(channels.get(position).getChid())))
            channelName.setText("\u2605 " + name);
        else
            channelName.setText(name);
        // This uses the epgSameAs channel's schedule when that value is positive, otherwise the
        // channel's own chid; an empty title hides the program line.
        String p = EpgData.getProgramTitle(channels.get(position).getEpgSameAs() > 0 ? channels.get(position).getEpgSameAs() : channels.get(position).getChid());
        if (p.equals(""))
            programView.setVisibility(View.GONE);
        else {
            programView.setVisibility(View.VISIBLE);
            programView.setText(p);
        }


        vi.setTag(channels.get(position));

        if (AppConfig.touchEnabled) {
            vi.setOnTouchListener(touchListener);
        }


        ImageView started = (ImageView) vi.findViewById(R.id.channel_started);

        if (channels.get(position).getChid() == playingChannelId) {
            started.setVisibility(View.VISIBLE);
        } else {
            started.setVisibility(View.GONE);
        }

        return vi;
    }

    public void refreshRow(ListView list, int position) {

        int firstListItemPosition = list.getFirstVisiblePosition();
        int lastListItemPosition = list.getLastVisiblePosition();

        if (position >= firstListItemPosition && position <= lastListItemPosition) {
            // This converts an adapter position into an index among the visible children; for
            // example, with first visible position 10, position 13 is child 3. getView then
            // rewrites that existing view in place.
            final int childIndex = position - firstListItemPosition;
            final View view = list.getChildAt(childIndex);
            this.getView(position, view, list);
        }

    }


}
