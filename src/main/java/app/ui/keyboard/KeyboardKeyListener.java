/*
 * Key listener for every key that handles D-pad left on keys whose index is a multiple of 7, and
 * back on all keys, through the main activity's static handler.
 */
package app.ui.keyboard;

import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import app.tv.channels.MainFragment;
import app.ui.KeyIds;
import app.ui.util.AppUtils;

import org.sopcast.android.SopCast;

/**
 * 键盘按键事件监听器
 * <p>
 * 位置为7的倍数的按键上按左键时通知切换到频道菜单，按返回键时返回首页或退出
 */
public class KeyboardKeyListener implements View.OnKeyListener {
    public final KeyboardAdapter adapter;
    public final BaseViewHolder holder;
    public final int position;

    public KeyboardKeyListener(KeyboardAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        // Captured when the listener is built during binding, not when a key arrives.
        this.position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
    }


    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Indexes 0, 7, 14 and so on qualify; left sends message 105 and sets the selection source
        // to VOD_CHANNEL.
        if ((position) % 7 == 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            SopCast.handler.sendEmptyMessage(105);
            MainFragment.selectionSource = KeyIds.SelectionSource.VOD_CHANNEL;
            return true;
        } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

            // Back is always consumed: message 100 on an inner page that can return to the index,
            // otherwise the app exits.
            if (SopCast.isInnerPage() && SopCast.canBackToIndex) {
                SopCast.handler.sendEmptyMessage(100);
                return true;
            } else {
                AppUtils.exitApp(KeyboardAdapter.contextOf(adapter));
                return true;
            }


        }
        // Other keys return false so normal focus navigation runs.
        return false;
    }
}
