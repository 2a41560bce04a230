/*
 * Runs when a button in the unlock dialog is pressed. It marks the groups as unlocked for the
 * whole app and puts an unlocked marker before the group name. It then refreshes the selected item
 * and posts message 3, carrying the group's position, to MainFragment's handler.
 */
package app.ui.adapter;

import android.content.DialogInterface;
import android.os.Message;
import android.widget.TextView;

import org.sopcast.android.SopCast;
import app.tv.channels.MainFragment;

/**
 * dialog listener for unlock
 */

public class UnlockDialogListener implements DialogInterface.OnClickListener {
    public final GroupGridAdapter adapter;
    public final TextView text;
    public final int position;

    public UnlockDialogListener(GroupGridAdapter adapter, TextView text, int position) {
        this.adapter = adapter;
        this.text = text;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SopCast.groupsUnlocked = true;
        text.setText("\uD83D\uDD13 " + GroupGridAdapter.groupsOf(adapter).get(position).name.replaceAll(".*\\/", ""));

        adapter.refreshItem(adapter.getSelectedPosition());
        // Any pending message 3 is cleared first, so only this latest request stays queued.
        MainFragment.handler.removeMessages(3);
        Message msg = Message.obtain(MainFragment.handler, 3, position, 0);
        MainFragment.handler.sendMessage(msg);
    }
}
