/*
 * Reacts to the MediaPlayer reaching the end of its stream, and chooses what to do from the
 * activity's current playback type.
 */
package app.ui;

import android.media.MediaPlayer;

import org.sopcast.android.SopCast;

public class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final SopCast cast;

    public CompletionListener(SopCast cast) {
        super();
        this.cast = cast;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        // The time is recorded for every completion, before the type is checked.
        SopCast.recordTime(cast, System.nanoTime());

        if (SopCast.getVideoType(cast) == AppConfig.PlaybackType.BSLIVE) {
            SopCast.recordTime(cast, System.nanoTime());
        } else if (SopCast.getVideoType(cast) == AppConfig.PlaybackType.BSPALYBACK || SopCast.getVideoType(cast) == AppConfig.PlaybackType.BSVOD) {
            SopCast.playbackStopped = true;
            SopCast.videoView.stopPlayback();
            SopCast.finishPlayback(cast, true);
        } else if (cast.currentPosition != 0 && cast.duration != cast.currentPosition) {
            SopCast.recordTime(cast, System.nanoTime());
            cast.savedPosition = cast.currentPosition;
            SopCast.videoView.pause();
        }
    }
}
