package app.ui.adapter;

import android.view.View;

import app.tv.channels.MainFragment;
import app.ui.KeyIds;

// Focus on the VOD groups grid: the selected group shows as focused while the grid has the focus.
public class GroupFocusListener implements View.OnFocusChangeListener {
    public final GroupGridAdapter adapter;

    public GroupFocusListener(GroupGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        adapter.setTargetPosition(hasFocus ? adapter.getSelectedPosition() : -1);
        if (hasFocus) {
            MainFragment.selectionSource = KeyIds.SelectionSource.GROUP;
        }
        adapter.refreshItem(adapter.getSelectedPosition());
    }
}
