/*
 * Moves a grid adapter's selection to the clicked item. It refreshes the old selected position,
 * then sets both the target and selected positions to the clicked child's adapter position. Last,
 * it refreshes the new position.
 */
package app.ui.adapter;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final ChannelGridAdapter adapter;

    public ItemClickListener(ChannelGridAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        adapter.refreshItem(adapter.getSelectedPosition());
        adapter.setTargetPosition(adapter.getRecyclerView().getChildAdapterPosition(v));
        adapter.setSelectedPosition(adapter.getRecyclerView().getChildAdapterPosition(v));

        adapter.refreshItem(adapter.getSelectedPosition());

    }
}
