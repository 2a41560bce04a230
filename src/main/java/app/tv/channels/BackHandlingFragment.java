/*
 * Base fragment whose onKey exits the app on the first press of the back key and leaves every
 * other key unhandled.
 */
package app.tv.channels;

import android.view.KeyEvent;
import android.view.View;

import app.ui.util.AppUtils;

public class BackHandlingFragment extends android.support.v4.app.Fragment {

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the initial down event counts, so held-key repeats and the up event do not trigger
        // a second exit.
        boolean action = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (action && keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.exitApp(getContext());
            return true;
        }
        return false;
    }
}
