/*
 * Handles a click on a group tile. It first moves the adapter's selection to the clicked item. For
 * a group with restricted access, it either locks the groups again when they are unlocked, or asks
 * for unlocking through the adapter's dialog. Locking again puts a lock marker before the name and
 * posts message 3, carrying the group's position, to MainFragment's handler.
 */
package app.ui.adapter;

import android.os.Message;
import android.view.View;

import org.sopcast.android.SopCast;
import app.tv.channels.MainFragment;

public class GroupClickListener implements View.OnClickListener {
    public final GroupGridAdapter adapter;
    public final int position;
    public final GroupGridAdapter.GroupViewHolder holder;

    public GroupClickListener(GroupGridAdapter adapter, int position, GroupGridAdapter.GroupViewHolder holder) {

        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.refreshItem(adapter.getSelectedPosition());
        adapter.setTargetPosition(adapter.getRecyclerView().getChildAdapterPosition(v));
        adapter.setSelectedPosition(adapter.getRecyclerView().getChildAdapterPosition(v));
        adapter.refreshItem(adapter.getSelectedPosition());

        if (GroupGridAdapter.groupsOf(adapter).get(position).restrictedAccess) {
            if (SopCast.groupsUnlocked) {
                SopCast.groupsUnlocked = false;


                adapter.refreshItem(adapter.getSelectedPosition());
                // The regex removes everything up to the last slash, so "Sports/Live" is shown as
                // "Live".
                holder.nameView.setText("\uD83D\uDD12 " + GroupGridAdapter.groupsOf(adapter).get(position).name.replaceAll(".*\\/", ""));


                // Any pending message 3 is dropped first, so only this request stays queued.
                MainFragment.handler.removeMessages(3);
                Message msg = Message.obtain(MainFragment.handler, 3, position, 0);
                MainFragment.handler.sendMessage(msg);
            } else {
                adapter.showUnlockDialog(holder.nameView, position);
            }
        }
    }
}
