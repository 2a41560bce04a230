package app.tv.channels;

import android.support.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.Group;
import org.sopcast.android.keyboard.custom.MyKeyBoardView;

import app.bootstrap.ChannelData;
import app.ui.KeyIds;
import app.ui.adapter.ChannelFocusListener;
import app.ui.adapter.ChannelSearchAdapter;
import app.ui.adapter.GroupFocusListener;
import app.ui.adapter.GroupGridAdapter;
import app.ui.adapter.PageKeyListener;

// The VOD page: the groups grid beside the items grid, or the search keyboard beside the search results.
public class MainFragment extends BackHandlingFragment {
    // items a row
    public static final int ITEM_COLUMNS = 5;

    /**
     * This is static: each new MainFragment replaces it.
     */
    public static EventHandler handler;
    public static KeyIds.SelectionSource lastSource;
    public static KeyIds.SelectionSource selectionSource;
    // the groups grid is shown beside the items (false while searching)
    public static boolean vodMode = true;
    public static KeyIds.GroupType groupType;
    public static boolean groupsShown;

    public GroupGridAdapter groupAdapter;
    // groups grid
    public RecyclerView groupListView;
    // items grid
    public RecyclerView itemListView;
    public ImageButton backButton;
    public ImageButton searchButton;
    public EditText searchEdit;
    public MyKeyBoardView keyboardView;
    public TextView titleView;
    public SearchTextWatcher searchTextWatcher;
    // favourite groups (EventHandler 2)
    public HashSet favouriteGroups;

    // the items grid (search results or the items of a group)
    private ChannelSearchAdapter channelAdapter;

    public MainFragment() {
        handler = new EventHandler(this, Looper.getMainLooper());
    }

    public static ChannelSearchAdapter getGroupsAdapter(MainFragment host) {
        return host.channelAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vod, container, false);
        Context context = getActivity();
        groupListView = (RecyclerView) rootView.findViewById(R.id.vod_group_list);
        itemListView = (RecyclerView) rootView.findViewById(R.id.vod_item_list);
        backButton = (ImageButton) rootView.findViewById(R.id.vod_back_button);
        searchButton = (ImageButton) rootView.findViewById(R.id.vod_search_button);
        searchEdit = (EditText) rootView.findViewById(R.id.vod_search_edit);
        keyboardView = (MyKeyBoardView) rootView.findViewById(R.id.vod_keyboard);
        titleView = (TextView) rootView.findViewById(R.id.vod_title);

        // groups: the grid keeps the focus, its key listeners move the selection
        groupAdapter = new GroupGridAdapter(context);
        // columns is read only here, so a later change does not alter the span.
        groupListView.setLayoutManager(new GridLayoutManager(context, groupAdapter.columns, GridLayoutManager.VERTICAL, false));
        // The children never take the focus. The grid holds it, so its key and click listeners get
        // the events.
        groupListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnKeyListener(new GroupKeyListener(this, new PageKeyListener(groupAdapter, groupListView)));
        groupListView.setOnFocusChangeListener(new GroupFocusListener(groupAdapter));
        groupListView.setOnClickListener(new app.ui.adapter.ChannelClickListener(groupAdapter));

        // items: PageKeyListener (set by the adapter), enter clicks the selected item
        channelAdapter = new ChannelSearchAdapter(context);
        // This must equal the span count below, or up and down in PageKeyListener would not move a
        // whole row.
        channelAdapter.columns = ITEM_COLUMNS;
        itemListView.setLayoutManager(new GridLayoutManager(context, ITEM_COLUMNS, GridLayoutManager.VERTICAL, false));
        itemListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        itemListView.setAdapter(channelAdapter);
        itemListView.setOnFocusChangeListener(new ChannelFocusListener(channelAdapter));
        itemListView.setOnClickListener(new app.ui.adapter.ChannelClickListener(channelAdapter));

        // search: the on-screen keyboard types into the search field, the watcher filters the items
        searchTextWatcher = new SearchTextWatcher(this);
        searchEdit.addTextChangedListener(searchTextWatcher);
        keyboardView.bindEditText(searchEdit);
        keyboardView.setOnKeyInputListener(new KeyboardListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));

        // reset runs last because showGroups touches every view found above.
        reset();
        return rootView;
    }

    public int getSelectedIndex() {
        return groupAdapter.getSelectedPosition();
    }

    // selects a group and shows its items
    public void setSelectedIndex(int index) {
        // Both the old and the new cell are redrawn so the selection mark moves.
        int old = groupAdapter.getSelectedPosition();
        groupAdapter.setSelectedPosition(index);
        groupAdapter.refreshItem(old);
        groupAdapter.refreshItem(index);
        loadChannel(this, index);
    }

    // rebuilds the groups from ChannelData.vodGroupMap (keys > 0 in key order) and shows the first one
    public void reset() {
        List<Group> groups = new ArrayList<Group>();
        Map<Integer, Group> map = ChannelData.vodGroupMap;
        // null until the VOD list is loaded
        if (map != null) {
            List<Integer> keys = new ArrayList<Integer>(map.keySet());
            Collections.sort(keys);
            for (Integer key : keys) {
                if (key > 0) {
                    groups.add(map.get(key));
                }
            }
        }
        // A pending message 3 is dropped before the groups change.
        handler.removeMessages(3);
        groupAdapter.setSelectedPosition(0);
        // The target is row 0 only while the grid has the focus, and -1 otherwise.
        groupAdapter.setTargetPosition(groupListView.hasFocus() ? 0 : -1);
        groupAdapter.setGroups(groups);
        showGroups();
    }

    // the groups grid beside the items; the search text is cleared
    public void showGroups() {
        vodMode = true;
        groupsShown = true;
        groupListView.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        // move the focus before the focused view is hidden
        if (keyboardView.hasFocus() || backButton.hasFocus()) {
            groupListView.requestFocus();
        }
        keyboardView.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        // clears the search text without filtering
        searchEdit.removeTextChangedListener(searchTextWatcher);
        keyboardView.setText("");
        searchEdit.addTextChangedListener(searchTextWatcher);
        // This runs after vodMode is set true, or loadChannel would return at once.
        loadChannel(this, getSelectedIndex());
    }

    // the keyboard beside the search results
    public void showSearch() {
        // With vodMode false, loadChannel does nothing, so group changes do not overwrite the
        // results.
        vodMode = false;
        groupsShown = false;
        handler.removeMessages(3);
        keyboardView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        // The focus moves to the keyboard before the focused view is hidden.
        if (searchButton.hasFocus() || groupListView.hasFocus()) {
            keyboardView.focusFirstKey();
        }
        groupListView.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        titleView.setText(R.string.vod_search_results);
        channelAdapter.setSelectedPosition(0);
        channelAdapter.setTargetPosition(itemListView.hasFocus() ? 0 : -1);
        channelAdapter.getFilter().filter(searchEdit.getText().toString());
    }

    // shows the items of group `index`; none when the group is restricted and locked
    public static void loadChannel(MainFragment host, int index) {
        if (!vodMode) {
            return;
        }
        List<Group> groups = GroupGridAdapter.groupsOf(host.groupAdapter);
        // With no groups, the title says there are no items and the grid is emptied.
        if (groups.isEmpty()) {
            host.titleView.setText(R.string.vod_no_items);
            host.channelAdapter.setChannels(null);
            return;
        }
        Group group = groups.get(index);
        host.titleView.setText(GroupGridAdapter.displayName(group));
        // A restricted group that is still locked keeps its title but shows no items.
        host.channelAdapter.setChannels(group.restrictedAccess && !SopCast.groupsUnlocked ? null : group.channnels);
    }

    // EventHandler 0: removes an item from the items shown
    public void removeItem(int index) {
        // The index is into filteredChannels, the items shown now (search results or the group's
        // items).
        channelAdapter.filteredChannels.remove(index);
        channelAdapter.notifyDataSetChanged();
    }

    // EventHandler 1: shows the current group (or search) again
    public void updateChannels() {
        if (vodMode) {
            loadChannel(this, getSelectedIndex());
        } else {
            // In search, the items are filtered again with the current text.
            channelAdapter.getFilter().filter(searchEdit.getText().toString());
        }
    }

    // EventHandler 2: a new set of favourite groups
    public void updateFavouriteGroups(HashSet groups) {
        // The set is kept as given, not copied.
        favouriteGroups = groups;
    }
}
