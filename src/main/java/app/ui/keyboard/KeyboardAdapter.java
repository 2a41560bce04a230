/*
 * Binds keyboard items to key views and holds the state its listener classes share. The
 * constructor maps each item view type to a layout. convert sets the key face by type and attaches
 * touch, key and click listeners, plus a long-press listener for delete keys. The listeners read
 * the callbacks, capsLock and long-press flags here, and reach the timing fields and handler
 * through the static helpers.
 */
package app.ui.keyboard;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.tv.ui.keyboard.model.KeyboardItem;
import app.tv.ui.keyboard.util.CharUtils;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import net.beesp2p.tv2.R;

public class KeyboardAdapter extends BaseMultiItemQuickAdapter<KeyboardItem, BaseViewHolder> {
    public static final String TAG = "KeyBoardAdapter";

    public interface OnKeyPressListener {
        /**
         * 键盘按键点击回调
         *
         * @param v        事件View
         * @param position 事件View所在位置（不包含header）
         */
        void onKeyPress(View v, int position);
    }

    public interface OnKeyLongPressListener {
        /**
         * 键盘按键长按回调
         *
         * @param v        事件View
         * @param position 事件View所在位置（不包含header）
         * @param isDown   当前是否为按下操作
         */
        void onKeyLongPress(View v, int position, boolean isDown);
    }

    public interface OnKeyClickListener {
        /**
         * 键盘按键单击回调
         *
         * @param v 事件View
         */
        void onKeyClick(View v);
    }

    public OnKeyPressListener keyPressListener;
    public OnKeyLongPressListener keyLongPressListener;
    public OnKeyClickListener keyClickListener;

    /**
     * Read only in convert, so a change shows on keys only after they are bound again.
     */
    public boolean capsLock = false;

    /**
     * Each mode setter sets its own flag and clears the other two; all three start false.
     */
    public boolean numberMode = false;
    public boolean alphaMode = false;
    public boolean symbolMode = false;


    public void setCapsLock(boolean capsLock) {
        this.capsLock = capsLock;
    }

    public void setAlphaMode(){
        this.alphaMode = true;
        this.numberMode = false;
        this.symbolMode =false;
    }

    public void setSymbolMode(){
        this.symbolMode = true;
        this.alphaMode = false;
        this.numberMode = false;
    }

    public void setNumberMode(){
        this.numberMode = true;
        this.alphaMode = false;
        this.symbolMode =false;
    }




    // 长按计时时间定义（单位：ms）
    // 超过设定时间判定为长按
    public long longPressDelay = 500L;
    // 当前是否为长按状态
    public boolean longPressing = false;
    // 当前长按是否已被处理
    public boolean longPressTriggered = false;

    /**
     * 上次经过checkLongPress处理的事件的发生时间
     */
    public long lastEventTime;

    /**
     * 长按键触发的时间（仅DOWN事件有效）
     */
    public long pressStartTime;

    // 长按计时用的Handler
    public Handler mainHandler = new Handler();

    public ScheduledExecutorService scheduler;

    /**
     * Types 1 and 6 share the normal alphabet layout, 2 and 7 share alphabet_a, 3 and 9 share the
     * image-number layout, 4 and 5 share the image-alphabet layout; 0 and 8 have their own. Types
     * 1 and 2 have no case in convert and reach its default branch.
     */
    public KeyboardAdapter(Context context, List data, OnKeyPressListener keyPressListener, OnKeyLongPressListener keyLongPressListener, OnKeyClickListener keyClickListener) {
        super(data);
        this.keyPressListener = keyPressListener;
        this.keyLongPressListener = keyLongPressListener;
        this.keyClickListener = keyClickListener;

        addItemType(0, R.layout.item_keyboard_num);
        addItemType(9, R.layout.item_keyboard_img_num);
        addItemType(7, R.layout.item_keyboard_alphabet_a);
        addItemType(8, R.layout.item_keyboard_char_big);
        addItemType(6, R.layout.item_keyboard_alphabet_normal);
        addItemType(1, R.layout.item_keyboard_alphabet_normal);
        addItemType(2, R.layout.item_keyboard_alphabet_a);
        addItemType(5, R.layout.item_keyboard_img_alphabet);
        addItemType(3, R.layout.item_keyboard_img_num);
        addItemType(4, R.layout.item_keyboard_img_alphabet);
    }

    /**
     * These static accessors let the listener classes reach the base adapter's context and this
     * adapter's timing fields and handler; each setter returns the value it stores.
     */
    public static Context contextOf(KeyboardAdapter adapter) {
        return adapter.mContext;
    }

    public static long setPressStartTime(KeyboardAdapter adapter, long time) {
        adapter.pressStartTime = time;
        return time;
    }

    public static long setLastEventTime(KeyboardAdapter adapter, long time) {
        adapter.lastEventTime = time;
        return time;
    }

    public static boolean checkLongPress(KeyboardAdapter adapter) {
        return adapter.isLongPressTimeout();
    }

    public static Handler getHandler(KeyboardAdapter adapter) {
        return adapter.mainHandler;
    }

    @Override
    public void convert(BaseViewHolder holder, KeyboardItem item) {
        // Touch is bound before the switch so bindLongPress in the delete cases can replace it,
        // since a view keeps one touch listener.
        screen.adapt.view.util.ViewUtil.adjustView(holder.getConvertView(), 3, 2);
        bindTouch(holder);

        switch (holder.getItemViewType()) {
            case 0:
                // The cast that follows requires the number layout's root view to be a TextView;
                // its size is set in pixels from a value scaled by ViewUtil.scaleSize.
                holder.setText(R.id.tv_kb, item.getText());
                ((TextView) holder.getConvertView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, screen.adapt.view.util.ViewUtil.scaleSize(40));
                break;
            case 3:
                holder.setImageResource(R.id.tv_kb, R.drawable.iv_common_kb_delete_smaller);
                holder.setText(R.id.kb_word, mContext.getString(R.string.kb_delete));
                // The long-press index is fixed now as adapter position minus header count; with
                // one header and position 5 it is 4.
                bindLongPress(holder, holder.getView(R.id.tv_kb), holder.getAdapterPosition() - getHeaderLayoutCount());
                break;
            case 4:
                holder.setImageResource(R.id.tv_kb, R.drawable.iv_common_kb_delete_small);
                holder.setText(R.id.kb_word, mContext.getString(R.string.kb_delete));
                bindLongPress(holder, holder.getView(R.id.tv_kb), holder.getAdapterPosition() - getHeaderLayoutCount());
                break;
            case 5:
                holder.setText(R.id.kb_word, mContext.getString(R.string.kb_caps));
                // Caps off shows the lowercase icon on the normal selector; caps on shows the
                // capital icon on the selected shape.
                if (!capsLock) {
                    holder.setImageResource(R.id.tv_kb, R.drawable.iv_commom_kb_lowercase);
                    holder.setBackgroundRes(R.id.tv_kb, R.drawable.selector_keyboard_key_alphabet);
                } else {
                    holder.setImageResource(R.id.tv_kb, R.drawable.iv_commom_kb_capital);
                    holder.setBackgroundRes(R.id.tv_kb, R.drawable.shape_keyboard_alphabet_selected);
                }
                break;
            case 6:
            case 7:
            case 8:
                holder.setText(R.id.tv_kb, item.getText());
                break;
            case 9:
                holder.setImageResource(R.id.tv_kb, R.drawable.iv_commom_kb_space);
                holder.setText(R.id.kb_word, mContext.getString(R.string.kb_space));
                break;
            default:
                // A non-numeric letter key is shown in lowercase or uppercase according to
                // capsLock; other text is not set here.
                if (!capsLock) {
                    if (!CharUtils.isNumeric(item.getText()) && isLetter(item.getText()))
                        holder.setText(R.id.tv_kb, item.getText().toLowerCase());
                } else {
                    if (!CharUtils.isNumeric(item.getText()) && isLetter(item.getText()))
                        holder.setText(R.id.tv_kb, item.getText().toUpperCase());
                }
                break;
        }
        // Key and click listeners are bound last for every type; the key listener captures the
        // item's index at this point.
        bindKey(holder);
        bindClick(holder);
    }

    private void bindTouch(BaseViewHolder holder) {
        holder.getView(R.id.tv_kb).setOnTouchListener(new KeyboardTouchListener(this, holder));
    }

    private void bindKey(BaseViewHolder holder) {
        holder.getView(R.id.tv_kb).setOnKeyListener(new KeyboardKeyListener(this, holder));
    }

    private void bindClick(BaseViewHolder holder) {
        holder.getView(R.id.tv_kb).setOnClickListener(new KeyboardClickListener(this, holder));
    }

    private void bindLongPress(BaseViewHolder holder, View v, int position) {
        v.setOnTouchListener(new KeyLongPressTouchListener(this, holder, position));
    }

    /**
     * True when the lowercased text occurs inside the alphabet string; for a one-character key
     * that means a letter a to z.
     */
    private boolean isLetter(String str) {
        String wordStr = "abcdefghijklmnopqrstuvwxyz";

        return wordStr.contains(str.toLowerCase());
    }

    /**
     * With the default 500 ms delay and a press at 1000, an event at 1499 gives false and one at
     * 1500 gives true.
     */
    private boolean isLongPressTimeout() {
        return lastEventTime - pressStartTime >= longPressDelay;
    }
}
