/*
 * Base RecyclerView adapter for D-pad driven grids. It keeps the selected and target positions
 * that subclasses read when binding. On attachment it records the RecyclerView and installs a
 * GridKeyListener on it, which reaches moveSelection through the static moveSelectionOf helper to
 * shift the selection, repaint the old and new items and scroll. The other static accessors let
 * listeners in this package reach the context and the RecyclerView.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

public abstract class BaseGridAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static String TAG = "EpisodeGridRecyclerViewAdapter";
    public Context context;

    /**
     * Null until onAttachedToRecyclerView runs; recyclerViewOf, getRecyclerView and moveSelection
     * rely on it being set.
     */
    public RecyclerView recyclerView;

    public BaseGridAdapter(final Context context) {
        this.context = context;
    }

    public static Context contextOf(BaseGridAdapter adapter) {
        return adapter.context;
    }

    public static RecyclerView recyclerViewOf(BaseGridAdapter adapter) {
        return adapter.recyclerView;
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean moveSelectionOf(BaseGridAdapter adapter, RecyclerView.LayoutManager lm, int direction) {
        return adapter.moveSelection(lm, direction);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnKeyListener (new GridKeyListener(this,recyclerView));

    }

    /**
     * selectedPosition is the highlighted item; targetPosition holds the last requested index,
     * which may be out of range after a refused move.
     */
    public int selectedPosition = 0;
    public int targetPosition = 0;

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setTargetPosition(int pos) {
        this.targetPosition = pos;
    }

    public int getTargetPosition() {
        return targetPosition;
    }


    /**
     * @param lm        RecycleView 的Layout
     * @param direction offset added to the selected position
     */
    private boolean moveSelection(RecyclerView.LayoutManager lm, int direction) {
        // Out-of-range targets leave selectedPosition unchanged but stay in targetPosition.
        // Example with 8 items, selection 5 and a step of 4: target 9 exceeds the count, so false
        // is returned and the key is not consumed; with 9 items the target equals the count and
        // the key is consumed without moving.
        targetPosition = selectedPosition + direction;
        if (targetPosition < 0) {
            return true;
        } else if (targetPosition >= 0 &&
                targetPosition < getItemCount()) {

            notifyItemChanged(selectedPosition);
            selectedPosition = targetPosition;
            notifyItemChanged(selectedPosition);

            recyclerView.scrollToPosition(selectedPosition);

            return true;

        } else if (targetPosition == getItemCount()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSelectKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        //ENTER || DPAD_CENTER
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER ||  keyCode == KeyEvent.KEYCODE_BUTTON_A;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public Context getContext() {
        return context;
    }



}
