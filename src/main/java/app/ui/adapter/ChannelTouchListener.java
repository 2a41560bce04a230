package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import app.tv.channels.ChannelFragment;
import common.base.text.builder.Strings;

public class ChannelTouchListener implements View.OnTouchListener {
    public final ChannelAdapter adapter;

    public ChannelTouchListener(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Strings.builder("v: ").append(v.getId()).toString();
        // remember that the user has touched the channel list
        ChannelFragment.touchSelect = true;
        return false;
    }
}
