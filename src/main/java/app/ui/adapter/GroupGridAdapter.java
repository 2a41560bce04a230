/*
 * Binds groups to rows and draws each row as focused, selected or plain from ChannelGridAdapter's
 * selectedPosition and targetPosition. Binding the focused row posts message 3 with that position
 * to MainFragment.handler. Restricted groups get the LOCKED or UNLOCKED prefix depending on
 * SopCast.groupsUnlocked. showUnlockDialog asks for confirmation with a ConfirmDialog whose OK
 * goes to an UnlockDialogListener for that row. Each row also gets a GroupClickListener with its
 * position and holder.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.Group;

import app.tv.channels.MainFragment;
import app.tv.ui.widget.dialog.ConfirmDialog;
import app.ui.KeyIds;
import screen.adapt.view.util.ViewUtil;

// The VOD groups grid (one column). Moving the selection onto a group loads its items (EventHandler 3).
public class GroupGridAdapter extends ChannelGridAdapter<GroupGridAdapter.GroupViewHolder> {
    public static final String LOCKED = "\uD83D\uDD12 ";
    public static final String UNLOCKED = "\uD83D\uDD13 ";
    public static final int SELECTED_COLOR = 0x401565C0;
    public static final int UNFOCUSED_TEXT_COLOR = 0xCCFFFFFF;

    public List<Group> groups = new ArrayList<Group>();

    public GroupGridAdapter(Context context) {
        super(context, KeyIds.SelectionSource.GROUP);
        columns = 1;
    }

    public static List<Group> groupsOf(GroupGridAdapter adapter) {
        return adapter.groups;
    }

    public void setGroups(List<Group> groups) {
        // The list is kept, not copied, and the selection is not reset, so a shorter list can
        // leave selectedPosition past its end.
        this.groups = groups;
        notifyDataSetChanged();
    }

    // name without the path prefix, with a lock for restricted groups
    public static String displayName(Group group) {
        // The greedy pattern drops everything up to the last slash: "Movies/Action/New" becomes
        // "New", and a name without a slash is left unchanged.
        String name = group.name.replaceAll(".*\\/", "");
        if (group.restrictedAccess) {
            return (SopCast.groupsUnlocked ? UNLOCKED : LOCKED) + name;
        }
        return name;
    }

    public void showUnlockDialog(TextView nameView, int position) {
        ConfirmDialog cd = new ConfirmDialog(context);
        // The listener receives this row's name view and position; Cancel only closes the dialog
        // and leaves the group as it is.
        cd.setOnConfirmListener(new UnlockDialogListener(this, nameView, position));
        cd.create().show();
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        boolean selected = position == getSelectedPosition();
        boolean focused = selected && getTargetPosition() >= 0;
        holder.itemView.setSelected(selected);

        Group group = groups.get(position);
        holder.nameView.setText(displayName(group));
        if (focused) {
            holder.nameView.setTextColor(Color.WHITE);
            holder.itemView.setBackgroundResource(R.drawable.group_focus_bg);
        } else if (selected) {
            holder.nameView.setTextColor(Color.WHITE);
            holder.itemView.setBackgroundColor(SELECTED_COLOR);
        } else {
            holder.nameView.setTextColor(UNFOCUSED_TEXT_COLOR);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.itemView.setOnClickListener(new GroupClickListener(this, position, holder));

        // the selection moved here (D-pad or click): load the items of the group
        if (focused) {
            MainFragment.handler.removeMessages(3);
            // arg1 carries the group position and arg2 is 0.
            Message msg = Message.obtain(MainFragment.handler, 3, position, 0);
            MainFragment.handler.sendMessage(msg);
        }
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.vod_group_item, parent, false);
        return new GroupViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public GroupViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.vod_group_name);
            ViewUtil.adjustView(v, 3, 3);
        }
    }
}
