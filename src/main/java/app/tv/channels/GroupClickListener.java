/*
 * Toggles expansion of a clicked group in the EPG expandable list and always returns true, so the
 * list's own expand handling does not also run.
 */
package app.tv.channels;

import android.view.View;
import android.widget.ExpandableListView;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final ChannelFragment host;

    public GroupClickListener(ChannelFragment host) {
        this.host = host;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // For the adapter's groupIndex, the adapter's expanded flag is kept in step. With
        // groupIndex 2, clicking group 2 while it is expanded collapses it and sets expanded to
        // false. Other groups toggle without touching the flag.
        if (groupPosition == ChannelFragment.getExpandAdapter(host).groupIndex) {
            if (parent.isGroupExpanded(ChannelFragment.getExpandAdapter(host).groupIndex)) {
                parent.collapseGroup(ChannelFragment.getExpandAdapter(host).groupIndex);
                ChannelFragment.getExpandAdapter(host).expanded = false;
            } else {
                parent.expandGroup(ChannelFragment.getExpandAdapter(host).groupIndex);
                ChannelFragment.getExpandAdapter(host).expanded = true;
            }
        } else {
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
            } else {
                parent.expandGroup(groupPosition);
            }
        }
        return true;
    }
}
