/*
 * Handles a dialog button click: closes the dialog, then exits, finishes the activity or asks for
 * a restart, depending on finishActivity and AppConfig.isEmbedded.
 */
package app.ui;

import android.content.DialogInterface;

import org.sopcast.android.SopCast;

public class FinishOrRestartClickListener implements DialogInterface.OnClickListener {
    public final SopCast sopCast;
    public final boolean finishActivity;

    public FinishOrRestartClickListener(SopCast sopCast, boolean finishActivity) {
        this.sopCast = sopCast;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // When embedded, exit goes through handler message 7 instead of finish(). Without
        // finishActivity, message 8 is sent, which MainMessageHandler handles by reloading
        // channels and resetting the player.
        if (AppConfig.isEmbedded && finishActivity) {
            SopCast.handler.sendEmptyMessage(7);
        } else if (finishActivity) {
            // 退出
            sopCast.finish();
        } else {
            SopCast.handler.sendEmptyMessage(8);
        }
    }
}
