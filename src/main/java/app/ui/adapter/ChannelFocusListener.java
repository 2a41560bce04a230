package app.ui.adapter;

import android.view.View;

/**
 * Listener that moves the selection back to the first item on focus changes.
 */
public class ChannelFocusListener implements View.OnFocusChangeListener {
    public final ChannelGridAdapter adapter;

    public ChannelFocusListener(ChannelGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus resets the target. The selection returns to the first item on both
        // focus gain and loss.
        if(hasFocus) {
            adapter.targetPosition = 0;
        }
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.setSelectedPosition(0);
        adapter.notifyItemChanged(adapter.selectedPosition);
    }
}
