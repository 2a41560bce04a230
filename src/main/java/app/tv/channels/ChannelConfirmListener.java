/*
 * Confirm-button handler for a dialog tied to one channel: it sets the static groupsUnlocked flag,
 * refreshes the host's group list if there is one, and then plays the stored channel.
 */
package app.tv.channels;

import android.content.DialogInterface;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.ChannelBean;

public class ChannelConfirmListener implements DialogInterface.OnClickListener {
    public final ChannelFragment host;
    public final ChannelBean channel;

    public ChannelConfirmListener(ChannelFragment host, ChannelBean channel) {
        this.host = host;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SopCast.groupsUnlocked = true;
        // The group adapter may be absent, so the refresh is skipped in that case.
        if (ChannelFragment.getGroupAdapter(host) != null) {
            ChannelFragment.getGroupAdapter(host).notifyDataSetChanged();
        }
        host.playChannel(channel);
    }
}
