/*
 * Click listener for every key: it passes the key's index, not counting headers, to the press
 * callback, then passes the view to the click callback, calling each only if it is set.
 */
package app.ui.keyboard;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 键盘单击事件监听器
 * <p>
 * 当按键点击时，调用对应的回调通知外部
 */
public class KeyboardClickListener implements View.OnClickListener {
    public final KeyboardAdapter adapter;
    public final BaseViewHolder holder;

    public KeyboardClickListener(KeyboardAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The index is recomputed at click time from the holder.
        if (adapter.keyPressListener != null)
            adapter.keyPressListener.onKeyPress(view, holder.getAdapterPosition() - adapter.getHeaderLayoutCount());

        if (adapter.keyClickListener != null) {
            adapter.keyClickListener.onKeyClick(view);
        }
    }
}
