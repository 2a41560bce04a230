/*
 * Makes a touched view focusable, including in touch mode, and gives it selection and focus.
 */
package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * touch listener that gives the touched view focus and selection
 */

public class FocusTouchListener implements View.OnTouchListener {
    public final PlaybackState owner;

    public FocusTouchListener(PlaybackState owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.setSelected(true);

        v.requestFocus();

        v.requestFocusFromTouch();

        // Returning false lets the view's own touch handling, such as clicks, still run.
        return false;
    }
}
