/*
 * Posted on the adapter's handler for longPressDelay; when it runs, it starts the long press for
 * the owning listener's key.
 */
package app.ui.keyboard;

import android.view.View;

/**
 * 长按回调
 * 用于长按事件的逻辑处理
 */
public class LongPressRunnable implements Runnable {
    public final KeyLongPressTouchListener owner;
    public final View view;

    public LongPressRunnable(KeyLongPressTouchListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // Setting this keeps the touch listener's move check from reporting the start a second
        // time.
        owner.adapter.longPressTriggered = true;
        if (owner.adapter.keyLongPressListener != null)
            owner.adapter.keyLongPressListener.onKeyLongPress(view, owner.position, true);
    }
}
