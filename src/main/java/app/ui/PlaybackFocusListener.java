/*
 * Reacts to focus on the playback tab the same way the live-menu tab does, but sets group type
 * 104. Unless background play is on, playback stops. The tab is highlighted, and focus then goes
 * to the user tab if USER_STATE is nonzero; otherwise the live page opens at its first item.
 */
package app.ui;

import android.view.View;

import app.ui.util.AppUtils;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;

public class PlaybackFocusListener implements View.OnFocusChangeListener {
    public final SopCast sopCast;

    public PlaybackFocusListener(SopCast sopCast) {
        this.sopCast = sopCast;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!SopCast.playInBackground)
                SopCast.stopPlayback(sopCast);

            sopCast.playbackRadioButton.setBackgroundResource(R.mipmap.playback_on_bg);
            SopCast.groupType = 104;
            // An unset USER_STATE (-65535) also redirects to the user tab. Only state 0 opens the
            // live page.
            if (AppUtils.getInt(KeyIds.USER_STATE, -65535) != 0) {
                sopCast.userRadioButton.requestFocus();
            } else {
                sopCast.viewPager.setCurrentItem(KeyIds.LIVE_PAGE);
                sopCast.liveFragment.updateChannels();
                if (sopCast.liveFragment.getSelectedIndex() != 0)
                    sopCast.liveFragment.setSelectedIndex(0);
            }
        } else {
            sopCast.playbackRadioButton.setBackgroundResource(R.mipmap.playback_off_bg);
        }
    }
}
