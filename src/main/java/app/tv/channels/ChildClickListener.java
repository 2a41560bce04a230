/*
 * Plays a guide entry clicked in the expandable EPG list. The entry is read from the row's tag,
 * and message 80 carrying its url, name and playback type is sent to the global handler. The
 * live-channel highlight is then cleared and this entry is marked as playing.
 */
package app.tv.channels;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.EpgBeans;

import app.ui.AppConfig;
import app.ui.KeyIds;
import app.ui.adapter.ChannelAdapter;
import app.ui.adapter.PlaybackState;

public class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ChannelFragment host;

    public ChildClickListener(ChannelFragment host) {
        this.host = host;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // A missing list, row, entry or URL each returns true, consuming the click without playing
        // anything.
        if (host.expandList == null || v == null) {
            return true;
        }
        host.expandList.requestFocusFromTouch();
        host.expandList.setSelectedChild(groupPosition, childPosition, true);
        EpgBeans.EpgBean epg = (EpgBeans.EpgBean) v.getTag();
        if (epg == null) {
            return true;
        }
        String url = epg.getPlaybackUrl();
        if (url == null || url.equals("")) {
            return true;
        }
        Message playMsg = new Message();
        playMsg.what = 80;
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putString("name", epg.getName());
        data.putString("type", AppConfig.PlaybackType.BSPALYBACK.name());
        playMsg.setData(data);
        SopCast.handler.sendMessage(playMsg);
        if (host.channelAdapter != null) {
            // Setting playingChannelId to 0 and redrawing the channel list removes the
            // live-channel marker now that a guide entry plays.
            ChannelAdapter.playingChannelId = 0;
            host.channelAdapter.notifyDataSetChanged();
        }
        PlaybackState.playingId = epg.getId();
        ChannelFragment.getExpandAdapter(host).notifyDataSetChanged();
        host.selectionSource = KeyIds.SelectionSource.EPG;
        host.epgView = v;
        // Returns false after a successful play, unlike the early exits, so the click is not
        // reported as consumed.
        return false;
    }
}
