package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import app.ui.AppConfig;
import app.ui.KeyIds;

// A grid with one selected item, moved by PageKeyListener (`columns` items a row).
public abstract class ChannelGridAdapter<VH extends RecyclerView.ViewHolder> extends BaseGridAdapter<VH> {
    public KeyIds.SelectionSource selectionSource;
    // span count of the grid, set by the owner
    public int columns = AppConfig.spanCount;

    public ChannelGridAdapter(Context context, KeyIds.SelectionSource selectionSource) {
        super(context);
        this.selectionSource = selectionSource;
    }

    // notify item changed
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Attaching sets PageKeyListener as the grid's key listener. It replaces any listener set
        // before setAdapter, and one set after setAdapter replaces it in turn.
        this.recyclerView = recyclerView;
        recyclerView.setOnKeyListener(new PageKeyListener(this, recyclerView));
    }
}
