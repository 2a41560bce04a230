/*
 * Reacts to focus on the live-menu tab. Unless background play is on, playback stops, the tab is
 * highlighted and group type 100 is set. Focus is then sent to the user tab when USER_STATE is
 * nonzero; otherwise the live page opens at its first item. Losing focus restores the off
 * background.
 */
package app.ui;

import android.view.View;

import app.ui.util.AppUtils;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;

public class MenuFocusListener implements View.OnFocusChangeListener {
    public final SopCast sopCast;

    public MenuFocusListener(SopCast sopCast) {
        this.sopCast = sopCast;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!SopCast.playInBackground)
                SopCast.stopPlayback(sopCast);

            sopCast.menuRadioButton.setBackgroundResource(R.mipmap.menu_on_bg);
            SopCast.groupType = 100;
            // An unset USER_STATE reads as -65535, which is nonzero, so focus goes to the user
            // tab.
            if (AppUtils.getInt(KeyIds.USER_STATE, -65535) != 0) {
                sopCast.userRadioButton.requestFocus();
            } else {
                sopCast.viewPager.setCurrentItem(KeyIds.LIVE_PAGE);
                sopCast.liveFragment.updateChannels();
                // The index is reset only when it is not already 0.
                if (sopCast.liveFragment.getSelectedIndex() != 0)
                    sopCast.liveFragment.setSelectedIndex(0);
            }
        } else {
            sopCast.menuRadioButton.setBackgroundResource(R.mipmap.menu_off_bg);
        }
    }
}
