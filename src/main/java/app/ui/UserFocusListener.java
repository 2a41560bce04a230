/*
 * Swaps the user tab between its on and off backgrounds as focus changes. Gaining focus also
 * switches the view pager to the user page.
 */
package app.ui;

import android.view.View;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;

public class UserFocusListener implements View.OnFocusChangeListener {
    public final SopCast sopCast;

    public UserFocusListener(SopCast sopCast) {
        this.sopCast = sopCast;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            sopCast.userRadioButton.setBackgroundResource(R.mipmap.user_on_bg);
            // Unlike the other tabs, this tab never stops playback or checks USER_STATE.
            sopCast.viewPager.setCurrentItem(KeyIds.USER_PAGE);
        } else {
            sopCast.userRadioButton.setBackgroundResource(R.mipmap.user_off_bg);
        }
    }
}
