/*
 * Handles focus changes on the settings radio button: it swaps the button's on and off backgrounds
 * and brings the settings page into view.
 */
package app.ui;

import android.view.View;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;

public class SettingFocusListener implements View.OnFocusChangeListener {

    public final SopCast cast;

    public SettingFocusListener(SopCast cast) {
        this.cast = cast;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The page changes only on gaining focus, and losing focus just restores the off
        // background.
        if (hasFocus) {
            cast.settingRadioButton.setBackgroundResource(R.mipmap.setting_on_bg);
            cast.viewPager.setCurrentItem(AppConfig.SETTING_PAGE);
        } else {
            cast.settingRadioButton.setBackgroundResource(R.mipmap.setting_off_bg);
        }
    }
}
