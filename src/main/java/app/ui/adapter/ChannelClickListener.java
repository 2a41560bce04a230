/*
 * Forwards a click to the item view at the adapter's selected position, so a click on any view
 * acts on the currently selected channel.
 */
package app.ui.adapter;

import android.view.View;

/**
 * Listener to handle channel selection.
 */
public class ChannelClickListener implements View.OnClickListener {
    public final ChannelGridAdapter adapter;

    public ChannelClickListener(ChannelGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Skipped when that position has no bound view holder, for example when it is scrolled off
        // screen.
        if ( ChannelGridAdapter.recyclerViewOf(adapter).findViewHolderForAdapterPosition(adapter.selectedPosition) != null &&
                 ChannelGridAdapter.recyclerViewOf(adapter).findViewHolderForAdapterPosition(adapter.selectedPosition).itemView != null) {
             ChannelGridAdapter.recyclerViewOf(adapter).findViewHolderForAdapterPosition(adapter.selectedPosition).itemView.performClick();
        }

    }
}
