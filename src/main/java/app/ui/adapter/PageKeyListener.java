/*
 * Key handler for a channel or app grid that maps remote keys to selection moves and to leaving
 * the grid. Moves go through moveSelectionOf, using the adapter's columns as the row length. Edge
 * cases and Back post codes to SopCast.handler depending on selectionSource and
 * MainFragment.vodMode.
 */
package app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import org.sopcast.android.SopCast;

import app.tv.channels.MainFragment;
import app.ui.KeyIds.SelectionSource;
import app.ui.util.AppUtils;

public class PageKeyListener implements View.OnKeyListener {
    public final ChannelGridAdapter adapter;
    public final RecyclerView recyclerView;

    public PageKeyListener(ChannelGridAdapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        // Back is consumed on both down and up, and only the down press acts: it posts 100 when
        // VOD is available, its page is visible and the grid holds VOD channels, and otherwise
        // calls AppUtils.exitApp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (SopCast.isVodAvailable() && SopCast.vodPageVisible && adapter.selectionSource == SelectionSource.VOD_CHANNEL) {
                    SopCast.handler.sendEmptyMessage(100);
                } else {
                    AppUtils.exitApp(ChannelGridAdapter.contextOf(adapter));
                }
                return true;
            } else {
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return ChannelGridAdapter.moveSelectionOf(adapter, lm, 1);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // The left edge is the first column: with 5 columns, position 10 gives remainder
                // 0, so focus leaves the grid instead of moving.
                if (adapter.selectedPosition % adapter.columns == 0) {
                    if (adapter.selectionSource == SelectionSource.VOD_CHANNEL && !MainFragment.vodMode) {

                        SopCast.handler.sendEmptyMessage(105);
                        MainFragment.lastSource = SelectionSource.VOD_CHANNEL;
                    } else if (adapter.selectionSource == SelectionSource.APPS) {

                        SopCast.handler.sendEmptyMessage(106);
                    } else if (adapter.selectionSource == SelectionSource.VOD_CHANNEL && MainFragment.vodMode) {

                        SopCast.handler.sendEmptyMessage(107);
                        MainFragment.lastSource = SelectionSource.VOD_CHANNEL;
                    }
                    // A negative target marks that the selection has left the grid; the key is
                    // consumed even when no source matched.
                    adapter.targetPosition = -100;
                    return true;
                } else {
                    return ChannelGridAdapter.moveSelectionOf(adapter, lm, -1);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                // In the apps grid, UP on the first row is swallowed without moving.
                if (adapter.selectionSource == SelectionSource.APPS &&
                        adapter.selectedPosition < adapter.columns) {
                    return true;
                } else {
                    return ChannelGridAdapter.moveSelectionOf(adapter, lm, -adapter.columns);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return ChannelGridAdapter.moveSelectionOf(adapter, lm, adapter.columns);
            }
        }
        return false;
    }
}
