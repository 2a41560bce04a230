/*
 * Handles a tap on a channel row. In touch-select mode, a tap on a new channel only loads its
 * programme guide. Otherwise the channel's first source is played and the host records that the
 * channel list drove the selection. Afterwards the touchSelect flag is cleared and the row is
 * redrawn with the focus background.
 */
package app.tv.channels;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.beesp2p.tv2.R;

import org.sopcast.android.beans.ChannelBean;

import app.ui.KeyIds;
import app.ui.adapter.ChannelAdapter;
import app.ui.adapter.PlaybackState;

public class ChannelClickListener implements AdapterView.OnItemClickListener {
    public final ChannelFragment host;

    public ChannelClickListener(ChannelFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.channelListView.requestFocusFromTouch();
        host.channelListView.setSelection(position);
        ChannelBean c = (ChannelBean) view.getTag();
        // A tap on a different channel while touchSelect is set only remembers it and loads its
        // EPG, using epgSameAs when positive. For example, channel 40 with epgSameAs 12 loads the
        // guide for 12. A second tap on the same channel falls through to the play branch.
        if (ChannelFragment.touchSelect && ChannelFragment.lastChid != c.getChid()) {
            ChannelFragment.lastChid = c.getChid();
            ChannelFragment.loadEpg(c.getEpgSameAs() > 0 ? c.getEpgSameAs() : c.getChid());
        } else {
            if (c != null) {
                List<ChannelBean.SourcesBean> ss = c.getSources();
                // Channels whose first source has no address are ignored, leaving touchSelect and
                // the row backgrounds untouched.
                if (ss == null || ss.size() == 0 || ss.get(0).getAddress() == null) {
                    return;

                }
                ChannelAdapter.playingChannelId = c.getChid();
                if (ChannelFragment.getExpandAdapter(host) != null) {
                    // Clearing playingId and refreshing the EPG list means no guide entry stays
                    // marked as playing once a live channel plays.
                    PlaybackState.playingId = "";
                    ChannelFragment.getExpandAdapter(host).notifyDataSetChanged();
                }
                String url = ss.get(0).getAddress();
                // An empty address also returns early, after playingChannelId has already been
                // set.
                if (url != null && !url.equals("")) {
                    host.playChannel(c);
                    host.selectionSource = KeyIds.SelectionSource.CHANNEL;
                    host.channelView = view;
                } else {
                    return;
                }
            }
        }
        ChannelFragment.touchSelect = false;
        host.channelAdapter.notifyDataSetChanged();
        view.setBackgroundResource(R.drawable.channel_focus_bg);
    }
}
