package org.sopcast.android.keyboard.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.beesp2p.tv2.R;

import app.tv.ui.keyboard.model.KeyboardItem;
import app.ui.keyboard.KeyboardAdapter;

/**
 * The on-screen keyboard of the VOD search: 7 keys a row (letters, digits, caps, space, delete).
 * It types into the bound EditText and reports every change to its OnKeyInputListener.
 */
public class MyKeyBoardView extends FrameLayout implements KeyboardAdapter.OnKeyPressListener,
        KeyboardAdapter.OnKeyLongPressListener, KeyboardAdapter.OnKeyClickListener {
    public static final String TAG = "MyKeyBoardView";
    public static final int COLUMNS = 7;
    // repeat delay of a held delete key
    public static final long DELETE_REPEAT_MS = 100L;

    public interface OnKeyInputListener {
        void onKeyInput(String result);
    }

    public RecyclerView keyListView;
    public KeyboardAdapter adapter;
    public List<KeyboardItem> items;
    public EditText editText;
    public OnKeyInputListener onKeyInputListener;
    // the text typed (when no EditText is bound)
    public String text = "";
    // a delete key is held
    public boolean deleting = false;
    public Handler handler = new Handler(Looper.getMainLooper());
    public DeleteRepeatRunnable deleteRunnable = new DeleteRepeatRunnable(this);

    public MyKeyBoardView(Context context) {
        super(context);
        init(context);
    }

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.keyboard_view, this, true);
        keyListView = (RecyclerView) findViewById(R.id.kb_keys);
        keyListView.setLayoutManager(new GridLayoutManager(context, COLUMNS, GridLayoutManager.VERTICAL, false));
        items = buildKeys();
        adapter = new KeyboardAdapter(context, items, this, this, this);
        keyListView.setAdapter(adapter);
    }

    // a..z, 0..9, caps, space, delete
    public static List<KeyboardItem> buildKeys() {
        List<KeyboardItem> keys = new ArrayList<KeyboardItem>();
        for (char c = 'a'; c <= 'z'; c++) {
            keys.add(new KeyboardItem(String.valueOf(c), KeyboardItem.TYPE_LETTER));
        }
        for (char c = '0'; c <= '9'; c++) {
            keys.add(new KeyboardItem(String.valueOf(c), KeyboardItem.TYPE_NUM));
        }
        keys.add(new KeyboardItem("", KeyboardItem.TYPE_CAPS));
        keys.add(new KeyboardItem(" ", KeyboardItem.TYPE_SPACE));
        keys.add(new KeyboardItem("", KeyboardItem.TYPE_DELETE));
        return keys;
    }

    public void setOnKeyInputListener(OnKeyInputListener listener) {
        this.onKeyInputListener = listener;
    }

    // the keys type into this EditText
    public void bindEditText(EditText editText) {
        this.editText = editText;
        if (editText != null) {
            text = editText.getText().toString();
        }
    }

    public String getText() {
        return editText != null ? editText.getText().toString() : text;
    }

    // sets the text without reporting it (e.g. cleared by the owner)
    public void setText(String value) {
        text = value == null ? "" : value;
        if (editText != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }

    public KeyboardItem getKey(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    // focuses the first key
    public boolean focusFirstKey() {
        RecyclerView.ViewHolder holder = keyListView.b(0);
        return holder != null && holder.itemView.requestFocus();
    }

    @Override
    public void onKeyPress(View v, int position) {
        KeyboardItem item = getKey(position);
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            case KeyboardItem.TYPE_CAPS:
                adapter.setCapsLock(!adapter.capsLock);
                adapter.notifyDataSetChanged();
                break;
            case KeyboardItem.TYPE_DELETE:
                deleteLast();
                break;
            case KeyboardItem.TYPE_SPACE:
                append(" ");
                break;
            case KeyboardItem.TYPE_LETTER:
                append(adapter.capsLock ? item.getText().toUpperCase() : item.getText().toLowerCase());
                break;
            default:
                append(item.getText());
                break;
        }
    }

    // a held delete key keeps deleting until released
    @Override
    public void onKeyLongPress(View v, int position, boolean isDown) {
        handler.removeCallbacks(deleteRunnable);
        KeyboardItem item = getKey(position);
        deleting = isDown && item != null && item.getItemType() == KeyboardItem.TYPE_DELETE;
        if (deleting) {
            handler.postDelayed(deleteRunnable, DELETE_REPEAT_MS);
        }
    }

    @Override
    public void onKeyClick(View v) {
    }

    public void append(String s) {
        changed(getText() + s);
    }

    public void deleteLast() {
        String current = getText();
        if (current.length() > 0) {
            changed(current.substring(0, current.length() - 1));
        }
    }

    // writes the text into the EditText and reports it
    private void changed(String result) {
        setText(result);
        if (onKeyInputListener != null) {
            onKeyInputListener.onKeyInput(result);
        }
    }
}
