/*
 * Touch listener for delete keys that also reports long presses. A press posts LongPressRunnable
 * on the adapter's handler. A long press is reported either by that runnable when the delay
 * elapses, or by a later touch event once lastEventTime - pressStartTime reaches longPressDelay.
 * Both paths set adapter.longPressTriggered, so the start is reported once. Release or cancel
 * reports the end.
 */
package app.ui.keyboard;

import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import net.beesp2p.tv2.R;

/**
 * 键盘长按事件监听器
 * <p>
 * 按下后开始计时，达到长按时间时回调长按开始，抬起或取消时回调长按结束
 */
public class KeyLongPressTouchListener implements View.OnTouchListener {
    public final KeyboardAdapter adapter;
    public final BaseViewHolder holder;
    public final int position;

    public KeyLongPressTouchListener(KeyboardAdapter adapter, BaseViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Updated before the switch, so the timeout check below compares against the current
        // event.
        KeyboardAdapter.setLastEventTime(adapter, event.getEventTime());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 若为按下事件，开始计时
                KeyboardAdapter.setPressStartTime(adapter, event.getDownTime());
                if (adapter.keyPressListener != null)
                    adapter.keyPressListener.onKeyPress(view, holder.getAdapterPosition() - adapter.getHeaderLayoutCount());

                holder.setBackgroundRes(view.getId(), R.color.greySelectedText);

                // 按下500毫秒后触发长按
                KeyboardAdapter.getHandler(adapter).postDelayed(new LongPressRunnable(this, view), adapter.longPressDelay);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A null token removes every pending callback on the shared handler, including an
                // unfired LongPressRunnable.
                KeyboardAdapter.getHandler(adapter).removeCallbacksAndMessages(null);
                if (adapter.longPressing) {
                    // 长按结束，重置状态
                    adapter.longPressing = false;
                    adapter.longPressTriggered = false;
                }

                holder.setBackgroundRes(view.getId(), R.color.white);

                // The end callback with isDown false is sent on every release or cancel, even when
                // no long press began.
                if (adapter.keyLongPressListener != null) {
                    adapter.keyLongPressListener.onKeyLongPress(view, position, false);
                }
                break;

            // Other actions, such as ACTION_MOVE, check elapsed time; pressed at 1000 ms, a move
            // at 1500 ms with a 500 ms delay starts the long press.
            default:
                // 设置长按触发状态
                if (!adapter.longPressing)
                    adapter.longPressing = KeyboardAdapter.checkLongPress(adapter);
                // 如果第一次进入长按状态
                if (adapter.longPressing && !adapter.longPressTriggered) {
                    // 移除尚未执行的长按任务
                    KeyboardAdapter.getHandler(adapter).removeCallbacksAndMessages(null);
                    adapter.longPressTriggered = true;
                    if (adapter.keyLongPressListener != null) {
                        adapter.keyLongPressListener.onKeyLongPress(view, position, true);
                    }
                }
        }
        // Consuming every event keeps the view's own touch and click handling from running.
        return true;
    }
}
