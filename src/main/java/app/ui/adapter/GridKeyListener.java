/*
 * Key handler installed by BaseGridAdapter on its RecyclerView to drive the grid from a remote or
 * keyboard. Back calls AppUtils.exitApp. The arrows move the adapter's selection by one item or by
 * one row of AppConfig.spanCount items. The select keys click or long-click the selected item's
 * view.
 */
package app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import app.ui.AppConfig;
import app.ui.util.AppUtils;

public class GridKeyListener implements View.OnKeyListener {
    public final BaseGridAdapter adapter;
    public final RecyclerView recyclerView;

    public GridKeyListener(BaseGridAdapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.exitApp(BaseGridAdapter.contextOf(adapter));
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (BaseGridAdapter.isSelectKey(event)) {
                // On a plain down press the event is tracked, so a later repeat of the held key
                // can carry FLAG_LONG_PRESS and trigger the long click.
                if ((event.getFlags() & KeyEvent.FLAG_LONG_PRESS) == KeyEvent.FLAG_LONG_PRESS) {
                    RecyclerView.ViewHolder holder = BaseGridAdapter.recyclerViewOf(adapter).findViewHolderForAdapterPosition(adapter.selectedPosition);
                    holder.itemView.performLongClick();
                } else {
                    event.startTracking();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return BaseGridAdapter.moveSelectionOf(adapter, lm, 1);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return BaseGridAdapter.moveSelectionOf(adapter, lm, -1);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // A row step equals spanCount: with 4 columns and selection 6, UP targets 2.
                return BaseGridAdapter.moveSelectionOf(adapter, lm, -AppConfig.spanCount);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return BaseGridAdapter.moveSelectionOf(adapter, lm, AppConfig.spanCount);
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP &&
                BaseGridAdapter.isSelectKey(event)) {
            // After a long press the release is ignored and falls through to false, so no plain
            // click follows the long click.
            if ((event.getFlags() & KeyEvent.FLAG_LONG_PRESS) == KeyEvent.FLAG_LONG_PRESS) {
            } else {
                RecyclerView.ViewHolder holder = BaseGridAdapter.recyclerViewOf(adapter).findViewHolderForAdapterPosition(adapter.selectedPosition);
                holder.itemView.performClick();
                return true;
            }
        }

        return false;
    }
}
