/*
 * Confirm handler that unlocks groups for a stored group index, redraws the group list and queues
 * message 2 for that index after removing any pending one.
 */
package app.tv.channels;

import android.content.DialogInterface;
import android.os.Message;

import org.sopcast.android.SopCast;

public class RestrictConfirmListener implements DialogInterface.OnClickListener {
    public final ChannelFragment host;
    public final int groupIndex;

    public RestrictConfirmListener(ChannelFragment host, int groupIndex) {
        this.host = host;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SopCast.groupsUnlocked = true;
        ChannelFragment.getGroupAdapter(host).notifyDataSetChanged();
        ChannelFragment.messageHandler.removeMessages(2);
        Message msg = Message.obtain(ChannelFragment.messageHandler, 2, groupIndex, 0);
        ChannelFragment.messageHandler.sendMessage(msg);
        // Focus moves back to the group list, and the last group row is marked selected, only when
        // the host has recorded such a row.
        if (host.groupView != null) {
            host.groupListView.requestFocus();
            host.groupListView.requestFocusFromTouch();
            host.groupView.setSelected(true);
        }
    }
}
