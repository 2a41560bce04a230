/*
 * Sets a flag on ChannelFragment whenever a channel row receives any touch event.
 */
package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import app.tv.channels.ChannelFragment;

public class ChannelTouchListener implements View.OnTouchListener {
    public final ChannelAdapter adapter;

    public ChannelTouchListener(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // remember that the user has touched the channel list
        ChannelFragment.touchSelect = true;
        // Returning false leaves the event unconsumed, so the row's normal click and scroll
        // handling still runs.
        return false;
    }
}
