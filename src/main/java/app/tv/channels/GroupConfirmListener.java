/*
 * Confirm handler for the restricted-group dialog opened by GroupItemClickListener. It unlocks
 * groups, redraws the group list and replaces any pending message 2 with one for the stored group
 * id. It then refocuses and highlights the row that was clicked.
 */
package app.tv.channels;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;

public class GroupConfirmListener implements DialogInterface.OnClickListener{
    public final GroupItemClickListener holder;
    public final int groupIndex;
    public final int position;
    public final View view;

    public GroupConfirmListener(GroupItemClickListener holder, int groupIndex, int position, View view) {
        this.holder = holder;
        this.groupIndex = groupIndex;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SopCast.groupsUnlocked = true;
        ChannelFragment.getGroupAdapter(holder.host).notifyDataSetChanged();
        // Pending 2 messages are removed first, so MessageHandler shows only this group.
        ChannelFragment.messageHandler.removeMessages(2);
        Message msg = Message.obtain(ChannelFragment.messageHandler, 2, groupIndex, 0);
        ChannelFragment.messageHandler.sendMessage(msg);

        holder.host.groupListView.requestFocusFromTouch();
        holder.host.groupListView.setSelection(position);
        view.setBackgroundResource(R.drawable.group_focus_bg);
    }
}
