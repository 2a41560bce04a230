/*
 * Reacts to focus on the VoD tab: highlights it, stops playback unless background play is on, then
 * goes to the user tab when USER_STATE is nonzero. Otherwise it opens the VoD page at its first
 * item. Losing focus restores the off background.
 */
package app.ui;

import android.view.View;

import app.ui.util.AppUtils;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;

public class VodFocusListener implements View.OnFocusChangeListener {
    public final SopCast sopCast;

    public VodFocusListener(SopCast sopCast) {
        this.sopCast = sopCast;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            sopCast.vodRadioButton.setBackgroundResource(R.mipmap.vod_on_bg);
            if (!SopCast.playInBackground)
                SopCast.stopPlayback(sopCast);

            if (AppUtils.getInt(KeyIds.USER_STATE, -65535) != 0) {
                sopCast.userRadioButton.requestFocus();
            } else {
                // Unlike the live tabs, no group type is set and no channel update runs here.
                sopCast.viewPager.setCurrentItem(KeyIds.VOD_PAGE);
                if (sopCast.vodFragment.getSelectedIndex() != 0) {
                    sopCast.vodFragment.setSelectedIndex(0);
                }
            }
        } else {
            sopCast.vodRadioButton.setBackgroundResource(R.mipmap.vod_off_bg);
        }
    }
}
