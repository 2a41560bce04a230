/*
 * Toggles a channel's favourite status on long press. The channel id is added to or removed from
 * the shared favourites set, which is saved under SP_FAV_LIVE_CHANNEL, and then
 * ChannelData.refresh() is called before any list is read again. On removal from the list of type
 * -5, the visible list is reloaded from group -5 of the map chosen by groupType, or a message goes
 * to the global handler when that group is empty. On addition, the host's channel map is swapped
 * and its group list refreshed.
 */
package app.tv.channels;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.ChannelBean;

import app.ui.adapter.PlaybackState;
import app.bootstrap.ChannelData;
import app.ui.util.AppUtils;

public class ChannelLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ChannelFragment host;
    /**
     * Key of the list this listener serves; the value -5 selects the reload path on removal.
     */
    public final int type;

    public ChannelLongClickListener(ChannelFragment host, int type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        host.channelListView.requestFocusFromTouch();
        host.channelListView.setSelection(position);
        ChannelBean c = (ChannelBean) view.getTag();
        if (c != null) {
            List<ChannelBean.SourcesBean> ss = c.getSources();
            // Rows without a playable first address are not toggled and return false, so the long
            // press is left unconsumed.
            if (ss == null || ss.size() == 0 || ss.get(0).getAddress() == null) {
                return false;
            }
            host.channelAdapter.notifyDataSetChanged();
            if (ChannelFragment.getExpandAdapter(host) != null) {
                PlaybackState.playingId = "";
                ChannelFragment.getExpandAdapter(host).notifyDataSetChanged();
            }
            int gid = c.getChid();
            // Favourites are kept as strings, so the int id is turned into text for both lookup
            // and storage; id 57 is stored as "57".
            if (ChannelData.favorites.contains("" + gid)) {
                Toast.makeText(host.getContext(), c.getName().getInit() + " " + host.getContext().getString(R.string.remove_fav), Toast.LENGTH_SHORT).show();
                ChannelData.favorites.remove("" + gid);
                AppUtils.save("SP_FAV_LIVE_CHANNEL", ChannelData.favorites);
                ChannelData.refresh();
                // Only the list built for type -5 must change its contents after a removal; any
                // other list just redraws.
                if(type==-5) {
                    // groupType 104 reads from channelMap and any other value reads from
                    // altChannelMap, each under key -5. A null or empty result sends message 112
                    // or 111 respectively to the global handler instead of showing the list.
                    if (SopCast.groupType == 104) {
                        List<ChannelBean> channels = ChannelData.channelMap.get(-5).channnels;
                        if (channels != null && channels.size() > 0) {
                            host.channelAdapter.channels = channels;
                            host.channelAdapter.notifyDataSetChanged();
                        } else {
                            SopCast.handler.sendEmptyMessage(112);
                        }
                    } else {
                        List<ChannelBean> channels = ChannelData.altChannelMap.get(-5).channnels;
                        if (channels != null && channels.size() > 0) {
                            host.channelAdapter.channels = channels;
                            host.channelAdapter.notifyDataSetChanged();
                        } else {
                            SopCast.handler.sendEmptyMessage(111);
                        }
                    }
                }else {
                    host.channelAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(host.getContext(), c.getName().getInit() + " " + host.getContext().getString(R.string.favorited), Toast.LENGTH_SHORT).show();
                ChannelData.favorites.add("" + gid);
                AppUtils.save("SP_FAV_LIVE_CHANNEL", ChannelData.favorites);
                ChannelData.refresh();
                // The map is first reset to an empty one, then replaced by altChannelMap when
                // groupType is 100 and by channelMap otherwise.
                ChannelFragment.setChannelMap(host, new HashMap());
                if (SopCast.groupType == 100){
                    ChannelFragment.setChannelMap(host, ChannelData.altChannelMap);
                }else {
                    ChannelFragment.setChannelMap(host, ChannelData.channelMap);
                }
                // The group adapter's groups are swapped only when the host's group map is
                // non-empty.
                if(ChannelFragment.groupMap(host) != null && ChannelFragment.groupMap(host).size()>0) {
                    ChannelFragment.getGroupAdapter(host).groups = ChannelFragment.groupMap(host);
                    ChannelFragment.getGroupAdapter(host).notifyDataSetChanged();
                }
            }
        }
        // Returns true for any row that reaches here, including one with a null tag where nothing
        // else happened.
        return true;
    }
}
