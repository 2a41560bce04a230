/*
 * Drives the VOD page's search with the on-screen keyboard after signing in: key clicks edit the
 * search field, text put in the field filters the group adapter's filteredChannels, and D-pad and
 * Back on the keys move focus or close the app. openSearch must run first, because key, press,
 * type and results all read the vod and keyboard fields it sets. key finds a key view by its
 * adapter position in the keyboard's list, and press clicks several keys and then idles once. type
 * writes the field directly instead of using keys, then waits for a filtered list before results
 * counts it.
 */
package org.sopcast.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.List;

import net.beesp2p.tv2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.sopcast.android.beans.ChannelBean;
import org.sopcast.android.keyboard.custom.MyKeyBoardView;

import app.tv.channels.MainFragment;

public class SearchTest extends AppTestBase {
    private MainFragment vod;
    private MyKeyBoardView keyboard;

    /**
     * Every other helper reads vod and keyboard, so each test calls this first; the assertion
     * fails early if the search button did not bring up the keyboard.
     */
    private void openSearch() {
        startSignedIn("alice@beestv", "secret1");
        sopCast.vodRadioButton.requestFocus();
        idle();
        vod = sopCast.vodFragment;
        vod.searchButton.performClick();
        idle();
        keyboard = vod.keyboardView;
        assertEquals(View.VISIBLE, keyboard.getVisibility());
    }

    private View key(int position) {
        // Keys are addressed by adapter position, and tv_kb is the view inside each key that takes
        // the click; for a position past the key count the holder is null and this throws.
        return keyboard.keyListView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_kb);
    }

    private void press(int... positions) {
        for (int position : positions) {
            key(position).performClick();
        }
        idle();
    }

    private void type(String text) {
        // Resets the keyboard's text before writing the field directly, so the result does not
        // depend on keys pressed earlier in the test.
        keyboard.setText("");
        vod.searchEdit.setText(text);
        // For an empty query this still needs a non-null list, which is why the last step can
        // count all 6 items rather than reading 0.
        waitFor(() -> {
            List<ChannelBean> shown = MainFragment.getGroupsAdapter(vod).filteredChannels;
            return shown != null && vod.searchEdit.getText().toString().equals(text);
        });
        // Five further idle passes let work posted by the first pass run before the caller counts
        // results.
        for (int i = 0; i < 5; i++) {
            idle();
        }
    }

    private int results() {
        List<ChannelBean> shown = MainFragment.getGroupsAdapter(vod).filteredChannels;
        // A null list counts as no results rather than failing the test.
        return shown == null ? 0 : shown.size();
    }

    @Test
    public void keysTypeIntoTheSearchField() {
        openSearch();
        // Traced: 7 and 0 type "h" and "a" in lower case; 36 toggles caps, so its drawable goes
        // from lowercase to capital; then 17 types "R", 36 toggles back, 27 types "1", 37 a space
        // and 2 "c", giving "haR1 c", and 38 deletes one character.
        press(7, 0);
        ImageView caps = (ImageView) key(36);
        assertEquals(R.drawable.iv_commom_kb_lowercase, shadowOf(caps.getDrawable()).getCreatedFromResId());
        press(36);
        caps = (ImageView) key(36);
        assertEquals(R.drawable.iv_commom_kb_capital, shadowOf(caps.getDrawable()).getCreatedFromResId());
        press(17, 36, 27, 37, 2);
        assertEquals("haR1 c", vod.searchEdit.getText().toString());
        press(38);
        assertEquals("haR1 ", vod.searchEdit.getText().toString());

        View delete = key(38);
        // Holding delete for 800 ms of main-looper time on "haR1 " (5 characters) must leave fewer
        // than 4, so at least two characters go, which a single click would not do.
        long down = SystemClock.uptimeMillis();
        delete.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        delete.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertTrue(vod.searchEdit.getText().length() < 4);
    }

    @Test
    public void searchFiltersAllItems() {
        openSearch();
        // The expected counts (2, 1, 0, then 6 for an empty query) come from the served catalogue;
        // the upper-case "HARBOR" matching "Harbor Lights" checks that matching ignores case.
        type("series");
        assertEquals(2, results());
        type("HARBOR");
        assertEquals(1, results());
        assertEquals("Harbor Lights", MainFragment.getGroupsAdapter(vod).filteredChannels.get(0).getName().getInit());
        type("zzz");
        assertEquals(0, results());
        type("");
        assertEquals(6, results());
    }

    @Test
    public void leftOnRowStartAndBackLeaveTheKeyboard() {
        openSearch();
        key(8).requestFocusFromTouch();
        // Left from key 8 is not consumed and focus stays on it, while Left from key 7 is consumed
        // and moves focus to the VOD tab.
        assertFalse(key(8).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        idle();
        assertTrue(key(8).hasFocus());
        assertTrue(key(7).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        idle();
        assertTrue(sopCast.vodRadioButton.hasFocus());

        // With mainShown true, Back from a key returns focus to the VOD tab; mainShown is static,
        // and once it is false, Back instead raises a dialog whose positive button finishes the
        // activity.
        key(3).requestFocusFromTouch();
        key(3).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(sopCast.vodRadioButton.hasFocus());
        SopCast.mainShown = false;
        key(3).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(sopCast.isFinishing());
    }
}
