/*
 * Records the time when ExoPlayer renders its first frame, and passes surface size changes to the
 * interface's default.
 */
package app.ui;

import com.google.android.exoplayer2.video.VideoListener;

import org.sopcast.android.SopCast;

public class PlayerVideoListener implements VideoListener {

    public final SopCast cast;

    public PlayerVideoListener(SopCast cast) {
        this.cast = cast;
    }

    @Override
    public void onRenderedFirstFrame() {
        SopCast.recordTime(cast, System.nanoTime());
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        // Delegates to the default method that VideoListener provides.
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int rotation, float pixelRatio) {
    }
}
