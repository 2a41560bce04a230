/*
 * Touch listener on every key that reports the press when the finger lifts, with the index
 * recomputed from the holder at that moment.
 */
package app.ui.keyboard;

import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 键盘触摸事件监听器
 * <p>
 * 触摸抬起时触发onKeyPress回调
 */
public class KeyboardTouchListener implements View.OnTouchListener {
    public final KeyboardAdapter adapter;
    public final BaseViewHolder holder;

    public KeyboardTouchListener(KeyboardAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // 抬起即按下
            if (adapter.keyPressListener != null)
                adapter.keyPressListener.onKeyPress(view, holder.getAdapterPosition() - adapter.getHeaderLayoutCount());
        }
        // Every event is consumed, so the view's own click handling never starts from touch; the
        // click listener fires only for non-touch clicks.
        return true;
    }
}
