/*
 * Refreshes the seek bar and the position and duration labels each time the MediaPlayer reports
 * buffering progress. It reaches the activity through the PreparedListener that installed it.
 */
package app.ui;

import android.media.MediaPlayer;

import app.ui.util.TimeFormatter;

import org.sopcast.android.SopCast;

public class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

    public final PreparedListener owner;

    public BufferingUpdateListener(PreparedListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int buffer) {

        // Only playback and on-demand types have a seekable timeline, so live streams leave the
        // controls untouched.
        if (SopCast.getVideoType(owner.cast) == AppConfig.PlaybackType.BSPALYBACK || SopCast.getVideoType(owner.cast) == AppConfig.PlaybackType.BSVOD) {

            owner.cast.currentPosition = SopCast.videoView.getCurrentPosition();
            owner.cast.duration = SopCast.videoView.getDuration();

            // A duration of zero or less means it is not known yet, and this check also keeps the
            // division below from dividing by zero.
            if (owner.cast.duration > 0) {
                // Progress is a percentage: 30000 ms played of 120000 ms gives 30000*100/120000 =
                // 25. The labels get whole seconds, because the millisecond values are divided by
                // 1000.
                int pos = owner.cast.currentPosition * 100 / owner.cast.duration;
                SopCast.getPositionText(owner.cast).setText(TimeFormatter.formatTime(owner.cast.currentPosition / 1000));
                SopCast.getDurationText(owner.cast).setText(TimeFormatter.formatTime(owner.cast.duration / 1000));
                SopCast.getSeekBar(owner.cast).setProgress(pos);
                SopCast.getSeekBar(owner.cast).setSecondaryProgress(buffer);
            }
        }
    }
}
