/*
 * Handles a dialog button: stops playback, brings the menu back with showMenu(true), then closes
 * the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import org.sopcast.android.SopCast;

public class StopPlaybackClickListener implements DialogInterface.OnClickListener {
    public final SopCast sopCast;

    public StopPlaybackClickListener(SopCast sopCast) {
        this.sopCast = sopCast;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Playback stops before the menu is shown.
        SopCast.stopPlayback(sopCast);

        SopCast.showMenu(sopCast, true);
        dialog.dismiss();
    }
}
