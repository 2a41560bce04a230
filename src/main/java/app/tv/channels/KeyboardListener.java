/*
 * Takes each result string from the custom keyboard view and only writes it to the log at error
 * level; typing does nothing else here.
 */
package app.tv.channels;

import android.util.Log;

import org.sopcast.android.keyboard.custom.MyKeyBoardView;

public class KeyboardListener implements MyKeyBoardView.OnKeyInputListener {
    public final MainFragment host;
    public KeyboardListener(MainFragment host) {
        this.host = host;
    }
    @Override
    public void onKeyInput(String result) {
        Log.e("===key", "" + result);
    }
}
