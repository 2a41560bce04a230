/*
 * Forwards a long click to the item view at the adapter's selected position, so a long press acts
 * on the currently selected channel.
 */
package app.ui.adapter;

import android.view.View;

/**
 * Listener to handle long click on channels.
 */
public class ChannelLongClickListener implements View.OnLongClickListener {
    public final ChannelGridAdapter adapter;

    public ChannelLongClickListener(ChannelGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        if ( ChannelGridAdapter.recyclerViewOf(adapter).findViewHolderForAdapterPosition(adapter.selectedPosition) != null &&
                 ChannelGridAdapter.recyclerViewOf(adapter).findViewHolderForAdapterPosition(adapter.selectedPosition).itemView != null) {
             ChannelGridAdapter.recyclerViewOf(adapter).findViewHolderForAdapterPosition(adapter.selectedPosition).itemView.performLongClick();
        }
        // Returns true even when no holder was found, so the long press is always consumed.
        return true;
    }
}
