/*
 * Handles focus changes on the apps radio button: it swaps the button's on and off backgrounds and
 * brings the apps page into view.
 */
package app.ui;

import android.view.View;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;

public class AppsFocusListener implements View.OnFocusChangeListener {

    public final SopCast cast;

    public AppsFocusListener(SopCast cast) {
        this.cast = cast;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The page switches only on gaining focus, so losing focus changes just the background.
        if (hasFocus) {
            cast.appsRadioButton.setBackgroundResource(R.mipmap.apps_on_bg);
            cast.viewPager.setCurrentItem(AppConfig.APPS_PAGE);
        } else {
            cast.appsRadioButton.setBackgroundResource(R.mipmap.apps_off_bg);
        }

    }
}
