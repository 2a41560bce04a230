/*
 * Adapts filteredChannels, which setChannels replaces with a copy, using ChannelGridAdapter's
 * selectedPosition and targetPosition to track the selection. Each bind draws an item in one of
 * three looks: focused (selected while targetPosition is 0 or above), selected, or plain. It also
 * attaches a VodItemClickListener for that item. getFilter returns a new ChannelFilter bound to
 * this adapter on every call.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.beesp2p.tv2.R;

import org.sopcast.android.beans.ChannelBean;

import app.ui.KeyIds;
import screen.adapt.view.util.ViewUtil;

// The VOD items grid: the items of a group, or the search results (ChannelFilter).
public class ChannelSearchAdapter extends ChannelGridAdapter<ChannelSearchAdapter.ItemViewHolder> implements Filterable {
    public static final int ITEM_COLOR = 0x26FFFFFF;
    public static final int SELECTED_COLOR = 0x401E88E5;
    public static final int UNFOCUSED_TEXT_COLOR = 0xCCFFFFFF;

    // what the grid shows
    public List<ChannelBean> filteredChannels = new ArrayList<ChannelBean>();

    public ChannelSearchAdapter(Context context) {
        super(context, KeyIds.SelectionSource.VOD_CHANNEL);
    }

    // shows these items (a copy), selection back on the first one
    public void setChannels(List<ChannelBean> channels) {
        // Because the list is copied, later changes to the caller's list stay out of the grid
        // until setChannels runs again; null gives an empty grid.
        filteredChannels = channels == null ? new ArrayList<ChannelBean>() : new ArrayList<ChannelBean>(channels);
        selectedPosition = 0;
        // Without focus the first item must not look focused, so targetPosition is cleared. With
        // focus it is kept, and the new first item draws with the focus background.
        if (!recyclerView.hasFocus()) {
            targetPosition = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new ChannelFilter(this);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        boolean selected = position == getSelectedPosition();
        // targetPosition is -1 while the grid lacks focus; any value of 0 or above gives the
        // selected item the focus background.
        boolean focused = selected && getTargetPosition() >= 0;
        holder.itemView.setSelected(selected);

        ChannelBean channel = filteredChannels.get(position);
        holder.nameView.setText(channel.getName().getInit());
        if (focused) {
            holder.nameView.setTextColor(Color.WHITE);
            holder.itemView.setBackgroundResource(R.drawable.channel_focus_bg);
        } else if (selected) {
            holder.nameView.setTextColor(Color.WHITE);
            holder.itemView.setBackgroundColor(SELECTED_COLOR);
        } else {
            holder.nameView.setTextColor(UNFOCUSED_TEXT_COLOR);
            holder.itemView.setBackgroundColor(ITEM_COLOR);
        }
        // A new listener on each bind carries the item bound now, so a recycled view clicks
        // through to its current item rather than an earlier one.
        holder.itemView.setOnClickListener(new VodItemClickListener(this, channel));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.vod_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return filteredChannels.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ItemViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.vod_item_name);
            ViewUtil.adjustView(v, 3, 3);
        }
    }
}
