/*
 * Stops the VideoView on any MediaPlayer error and records the time.
 */
package app.ui;

import android.media.MediaPlayer;

import org.sopcast.android.SopCast;

public class ErrorListener implements MediaPlayer.OnErrorListener {

    public final SopCast cast;

    public ErrorListener(SopCast cast) {
        super();
        this.cast = cast;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        SopCast.videoView.stopPlayback();
        SopCast.recordTime(cast, System.nanoTime());
        // Returning true marks the error as handled, so MediaPlayer does not call the completion
        // listener as well.
        return true;
    }
}
