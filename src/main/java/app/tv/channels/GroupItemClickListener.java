/*
 * Handles a tap on a group row, whose tag holds the group id. Unrestricted groups are shown at
 * once by sending message 2. Restricted groups need the groupsUnlocked flag or a confirm dialog
 * first.
 */
package app.tv.channels;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;

import app.ui.KeyIds;
import app.tv.ui.widget.dialog.ConfirmDialog;

public class GroupItemClickListener implements AdapterView.OnItemClickListener {
    public final ChannelFragment host;

    public GroupItemClickListener(ChannelFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.groupListView.requestFocusFromTouch();
        host.groupListView.setSelection(position);
        host.selectionSource = KeyIds.SelectionSource.GROUP;
        host.groupView = view;
        // Rows without a tag only get focus and the highlight.
        if (view.getTag() != null) {
            int gid = (int) view.getTag();
            if (ChannelFragment.groupMap(host) != null && ChannelFragment.groupMap(host).get(gid) != null && ChannelFragment.groupMap(host).get(gid).restrictedAccess) {
                // While groups are locked, a ConfirmDialog is shown, and its GroupConfirmListener
                // sends the show message on confirm.
                if (!SopCast.groupsUnlocked) {
                    ConfirmDialog d = new ConfirmDialog(host.getContext());
                    d.setOnConfirmListener(new GroupConfirmListener(this, gid, position, view));
                    d.create().show();
                } else {
                    // The unlocked state is spent by this one entry: groupsUnlocked goes back to
                    // false and selectedGroup to 0, so the next restricted group asks again.
                    ChannelFragment.selectedGroup = 0;
                    SopCast.groupsUnlocked = false;
                    ChannelFragment.getGroupAdapter(host).notifyDataSetChanged();
                    ChannelFragment.messageHandler.removeMessages(2);
                    Message msg = Message.obtain(ChannelFragment.messageHandler, 2, gid, 0);
                    ChannelFragment.messageHandler.sendMessage(msg);
                }
            } else {
                // Pending 2 messages are dropped first, so only the latest group is shown.
                ChannelFragment.messageHandler.removeMessages(2);
                Message msg = Message.obtain(ChannelFragment.messageHandler, 2, gid, 0);
                ChannelFragment.messageHandler.sendMessage(msg);
                ChannelFragment.getGroupAdapter(host).notifyDataSetChanged();
            }
        }
        view.setBackgroundResource(R.drawable.group_focus_bg);
    }
}
