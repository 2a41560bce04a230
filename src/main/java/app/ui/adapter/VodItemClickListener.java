/*
 * Handles a click on a VOD entry by first running the adapter's shared ItemClickListener on the
 * same view, then marking the selection as coming from a VOD channel and opening DetailView for
 * that channel.
 */
package app.ui.adapter;

import android.view.View;

import org.sopcast.android.beans.ChannelBean;

import app.tv.channels.MainFragment;
import app.tv.player.view.vod.DetailView;
import app.ui.KeyIds;

// Click on a VOD item: selects it and opens its detail with the episodes.
public class VodItemClickListener implements View.OnClickListener {
    public final ChannelSearchAdapter adapter;
    public final ChannelBean channel;

    public VodItemClickListener(ChannelSearchAdapter adapter, ChannelBean channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        new ItemClickListener(adapter).onClick(v);
        MainFragment.selectionSource = KeyIds.SelectionSource.VOD_CHANNEL;
        DetailView.show(adapter.getContext(), channel);
    }
}
