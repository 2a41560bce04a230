package app.ui;

import android.support.annotation.Nullable;

import c.e.a.a.S;
import c.e.a.a.k_2;

import com.google.android.exoplayer2.source.TrackGroupArray;

import org.sopcast.android.SopCast;

public class PlayerEventListener implements c.e.a.a.E.d_2 {

    public final SopCast cast;

    public PlayerEventListener(SopCast cast) {
        this.cast = cast;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(S timeline, @Nullable Object manifest, int reason) {
        String message = "exoPlayer onTimelineChanged reason: " + reason;
    }

    @Override
    public void a(TrackGroupArray trackGroups, c.e.a.a.m.l trackSelections) {

    }

    @Override
    public void b(boolean shuffleModeEnabled) {
        String message = "exoPlayer onShuffleModeEnabledChanged:" + shuffleModeEnabled;
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        String message = "exoPlayer onRepeatModeChanged:" + repeatMode;
    }

    @Override
    public void a(boolean isLoading) {
        String message = "exoPlayer onLoadingChanged isLoading: " + isLoading;
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        String message = "exoPlayer onPlayerStateChanged playWhenReady: " + playWhenReady + " playbackState:" + playbackState;
        // 4: playback has ended
        if (playbackState == 4) {
            SopCast.recordTime(cast, System.nanoTime());

            if (SopCast.getVideoType(cast) == AppConfig.PlaybackType.BSLIVE) {
                SopCast.recordTime(cast, System.nanoTime());
            } else if (SopCast.getVideoType(cast) == AppConfig.PlaybackType.BSPALYBACK || SopCast.getVideoType(cast) == AppConfig.PlaybackType.BSVOD) {
                String stopMessage = "stopPlayback VIDEO_TYPE " + SopCast.getVideoType(cast);
                SopCast.playbackStopped = true;
                SopCast.exoPlayer.b(true);
                SopCast.finishPlayback(cast, true);
            }
        }

        if (playWhenReady) {
            cast.showController(5000);
            SopCast.getLoadingView(cast).setVisibility(8);
        }
    }

    @Override
    public void a(int reason) {
        String message = "exoPlayer onPositionDiscontinuity:" + reason;
    }

    @Override
    public void a(c.e.a.a.C playbackParameters) {

    }

    @Override
    public void a(k_2 error) {
        String message = "exoPlayer onPlayerError:" + error;
        SopCast.exoPlayer.stop();
        SopCast.recordTime(cast, System.nanoTime());
    }
}
