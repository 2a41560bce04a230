/*
 * Listens to ExoPlayer events, and mirrors the MediaPlayer listeners for that player. Only state
 * changes and errors do any work, and the other callbacks are left empty.
 */
package app.ui;

import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import org.sopcast.android.SopCast;

public class PlayerEventListener implements Player.EventListener {

    public final SopCast cast;

    public PlayerEventListener(SopCast cast) {
        this.cast = cast;
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // STATE_ENDED plays the role of MediaPlayer's completion callback: the time is recorded
        // first, and then the path depends on the playback type.
        if (playbackState == Player.STATE_ENDED) {
            SopCast.recordTime(cast, System.nanoTime());

            if (SopCast.getVideoType(cast) == AppConfig.PlaybackType.BSLIVE) {
                SopCast.recordTime(cast, System.nanoTime());
            } else if (SopCast.getVideoType(cast) == AppConfig.PlaybackType.BSPALYBACK || SopCast.getVideoType(cast) == AppConfig.PlaybackType.BSVOD) {
                // The flag is set before the player stops so that the progress timer stops posting
                // updates. stop(true) also resets the player, and then finishPlayback ends the
                // session.
                SopCast.playbackStopped = true;
                SopCast.exoPlayer.stop(true);
                SopCast.finishPlayback(cast, true);
            }
        }

        // This runs on every state change where playWhenReady is true, even after the ended branch
        // above, so the controller is shown with 5000 and the loading view is hidden.
        if (playWhenReady) {
            cast.showController(5000);
            SopCast.getLoadingView(cast).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The player is stopped without a reset, and then the time is recorded.
        SopCast.exoPlayer.stop();
        SopCast.recordTime(cast, System.nanoTime());
    }
}
