/*
 * Handles the back key and the D-pad on the VOD groups grid and passes every other key to
 * pageKeys. Back is consumed on both down and up but acts only on down: it sends message 100 to
 * SopCast.handler when VOD is available and its page is visible, otherwise it exits the app. Right
 * moves focus to itemListView when the adapter from getGroupsAdapter has items. Left records GROUP
 * as lastSource and sends message 105. Up on the first group moves focus to the search button.
 */
package app.tv.channels;

import android.view.KeyEvent;
import android.view.View;

import org.sopcast.android.SopCast;

import app.ui.KeyIds;
import app.ui.util.AppUtils;

// Keys on the VOD groups grid; the keys it doesn't handle go to the grid's PageKeyListener.
public class GroupKeyListener implements View.OnKeyListener {
    public final MainFragment host;
    public final View.OnKeyListener pageKeys;

    public GroupKeyListener(MainFragment host, View.OnKeyListener pageKeys) {
        this.host = host;
        this.pageKeys = pageKeys;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (down) {
                if (SopCast.isVodAvailable() && SopCast.vodPageVisible) {
                    SopCast.handler.sendEmptyMessage(100);
                } else {
                    AppUtils.exitApp(v.getContext());
                }
            }
            return true;
        }
        if (down && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (MainFragment.getGroupsAdapter(host).getItemCount() > 0) {
                MainFragment.selectionSource = KeyIds.SelectionSource.VOD_CHANNEL;
                host.itemListView.requestFocus();
            }
            // Right is consumed even when there are no items, so the focus stays on the groups
            // grid.
            return true;
        }
        if (down && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            MainFragment.lastSource = KeyIds.SelectionSource.GROUP;
            SopCast.handler.sendEmptyMessage(105);
            return true;
        }
        if (down && keyCode == KeyEvent.KEYCODE_DPAD_UP && host.groupAdapter.getSelectedPosition() == 0) {
            host.searchButton.requestFocus();
            return true;
        }
        return pageKeys.onKey(v, keyCode, event);
    }
}
