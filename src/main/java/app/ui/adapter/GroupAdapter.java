/*
 * List adapter for channel groups, shown in ascending order of their integer keys. The constructor
 * snapshots and sorts the key set once, and each list position is mapped to a key through that
 * array. Rows for restricted groups get one of two prefixes depending on SopCast.groupsUnlocked.
 * refreshItem rebinds one visible row in place when that label must change.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.ChannelBean;
import org.sopcast.android.beans.Group;

import app.tv.ui.widget.dialog.ConfirmDialog;
import screen.adapt.view.util.ViewUtil;

public class GroupAdapter extends BaseAdapter {

    public List<ChannelBean> channels;
    public Map<Integer, Group> groups;
    public final Integer[] sortedKeys;
    public Context context;
    public ListView listView;

    public GroupAdapter(Context context, Map<Integer, Group> groups, ListView listView) {
        this.context = context;
        this.groups = groups;
        Set<Integer> keys = groups.keySet();
        // Example: keys {7, 2, 5} give sortedKeys [2, 5, 7], so position 0 shows group 2.
        sortedKeys = keys.toArray(new Integer[keys.size()]);
        Arrays.sort(sortedKeys);
        this.listView = listView;
    }

    /**
     * Confirming the dialog hands the row's label view and position to GroupDialogClickListener.
     */
    public void showLockDialog(TextView nameView, int position) {
        ConfirmDialog cd = new ConfirmDialog(context);
        cd.setOnConfirmListener(new GroupDialogClickListener(this, nameView, position));
        cd.create().show();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        int key_position = sortedKeys[position];
        return groups.get(key_position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.group_item, null);
            ViewUtil.adjustView(convertView, 3, 3);
        }

        TextView nameView = (TextView) convertView.findViewById(R.id.group_name);
        int key_position = sortedKeys[position];
        nameView.setText(groups.get(key_position).name);
        if (groups.get(key_position).restrictedAccess) {
            if (SopCast.groupsUnlocked) {
                nameView.setText("\uD83D\uDD13 " + groups.get(key_position).name);
            } else {
                nameView.setText("\uD83D\uDD12 " + groups.get(key_position).name);
            }
        }

        // The tag holds the group key, not the list position.
        convertView.setTag(key_position);

        return convertView;
    }

    public void refreshItem(ListView v, int position) {
        int visibleFirstPosi = v.getFirstVisiblePosition();
        int visibleLastPosi = v.getLastVisiblePosition();

        // Only rows currently on screen are rebound; with first visible 10 and position 12, the
        // existing child at index 2 is reused as convertView.
        if (position >= visibleFirstPosi && position <= visibleLastPosi) {

            View view = v.getChildAt(position - visibleFirstPosi);
            getView(position, view, v);

        }
    }
}
