/*
 * Confirm action of the group lock dialog: it sets the app-wide groupsUnlocked flag, relabels the
 * row with the unlocked prefix and sends message 2 carrying the position to ChannelFragment's
 * handler.
 */
package app.ui.adapter;

import android.content.DialogInterface;
import android.os.Message;
import android.widget.TextView;

import org.sopcast.android.SopCast;

import app.tv.channels.ChannelFragment;

public class GroupDialogClickListener implements DialogInterface.OnClickListener {
    public final GroupAdapter adapter;
    public final TextView nameView;
    public final int position;

    public GroupDialogClickListener(GroupAdapter adapter, TextView nameView, int position) {
        this.adapter = adapter;
        this.nameView = nameView;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SopCast.groupsUnlocked = true;
        nameView.setText("\uD83D\uDD13 " + adapter.groups.get(position).name);
        // Pending messages with code 2 are dropped first, so repeated confirmations leave only one
        // queued.
        ChannelFragment.messageHandler.removeMessages(2);
        final Message msg = Message.obtain(ChannelFragment.messageHandler, 2, position, 0);
        ChannelFragment.messageHandler.sendMessage(msg);
    }
}
