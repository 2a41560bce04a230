/*
 * Runs on a Timer and asks the UI handler to refresh progress, unless playback has stopped, a seek
 * is in progress or the app is busy.
 */
package app.ui;

import java.util.TimerTask;

import org.sopcast.android.SopCast;

public class ProgressTimerTask extends TimerTask {

    public final SopCast cast;

    public ProgressTimerTask(SopCast cast) {
        super();
        this.cast = cast;
    }

    @Override
    public void run() {
        if (!SopCast.playbackStopped && !SopCast.isSeeking(cast) && !SopCast.isBusy()) {
            // Any pending message 84 is removed before a new one is sent, so the queue never holds
            // duplicates when the handler falls behind.
            SopCast.handler.removeMessages(84);
            SopCast.handler.sendEmptyMessage(84);
        }
    }
}
