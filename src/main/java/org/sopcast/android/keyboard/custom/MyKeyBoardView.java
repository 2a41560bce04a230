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

// The on-screen keyboard of the VOD search: it types into the bound EditText and reports every change.
public class MyKeyBoardView extends FrameLayout implements KeyboardAdapter.OnKeyPressListener,
        KeyboardAdapter.OnKeyLongPressListener, KeyboardAdapter.OnKeyClickListener {
    // repeat delay of a held delete key
    public static final long DELETE_REPEAT_MS = 100L;

    public interface OnKeyInputListener {
        void onKeyInput(String result);
    }

    public RecyclerView keyListView;
    public KeyboardAdapter adapter;
    public List<KeyboardItem> items = new ArrayList<KeyboardItem>();
    public EditText editText;
    public OnKeyInputListener onKeyInputListener;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted and removed by onKeyLongPress only.
     */
    public DeleteRepeatRunnable deleteRunnable = new DeleteRepeatRunnable(this);

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.keyboard_view, this, true);
        keyListView = (RecyclerView) findViewById(R.id.kb_keys);
        // 7 keys a row: a..z, 0..9, caps, space, delete
        keyListView.setLayoutManager(new GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false));
        for (char c = 'a'; c <= 'z'; c++) {
            items.add(new KeyboardItem(String.valueOf(c), KeyboardItem.TYPE_LETTER));
        }
        for (char c = '0'; c <= '9'; c++) {
            items.add(new KeyboardItem(String.valueOf(c), KeyboardItem.TYPE_NUM));
        }
        // The list order is the grid order: onKeyPress looks items up by adapter position. 39 keys
        // fill 5 rows of 7 and 4 on a sixth.
        items.add(new KeyboardItem("", KeyboardItem.TYPE_CAPS));
        items.add(new KeyboardItem(" ", KeyboardItem.TYPE_SPACE));
        items.add(new KeyboardItem("", KeyboardItem.TYPE_DELETE));
        adapter = new KeyboardAdapter(context, items, this, this, this);
        keyListView.setAdapter(adapter);
    }

    public void setOnKeyInputListener(OnKeyInputListener listener) {
        this.onKeyInputListener = listener;
    }

    // the keys type into this EditText
    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    // sets the text without reporting it (e.g. cleared by the owner)
    public void setText(String value) {
        // bindEditText must run before this or any key press; value must not be null.
        editText.setText(value);
        // Keeps the cursor after the last character.
        editText.setSelection(value.length());
    }

    // focuses the first key (none before the keys are laid out)
    public void focusFirstKey() {
        RecyclerView.ViewHolder holder = keyListView.findViewHolderForAdapterPosition(0);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }

    @Override
    public void onKeyPress(View v, int position) {
        KeyboardItem item = items.get(position);
        switch (item.getItemType()) {
            case KeyboardItem.TYPE_CAPS:
                adapter.setCapsLock(!adapter.capsLock);
                // Every key is rebound after the caps change.
                adapter.notifyDataSetChanged();
                break;
            case KeyboardItem.TYPE_DELETE:
                deleteLast();
                break;
            default:
                // Appends the key's text; caps applies at typing time and leaves digits and space
                // as they are.
                changed(editText.getText() + (adapter.capsLock ? item.getText().toUpperCase() : item.getText()));
                break;
        }
    }

    // only the delete key has a long press: it keeps deleting until released
    @Override
    public void onKeyLongPress(View v, int position, boolean isDown) {
        // Removed first so at most one run is pending; a release only cancels.
        handler.removeCallbacks(deleteRunnable);
        if (isDown) {
            handler.postDelayed(deleteRunnable, DELETE_REPEAT_MS);
        }
    }

    @Override
    public void onKeyClick(View v) {
    }

    public void deleteLast() {
        String current = editText.getText().toString();
        // On empty text nothing changes and nothing is reported.
        if (current.length() > 0) {
            changed(current.substring(0, current.length() - 1));
        }
    }

    // writes the text into the EditText and reports it
    private void changed(String result) {
        // The EditText is updated before the listener hears of it; the listener must be set before
        // any key press.
        setText(result);
        onKeyInputListener.onKeyInput(result);
    }
}
