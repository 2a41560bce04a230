// Stand-in for ExoPlayer's VideoListener.
package com.google.android.exoplayer2.video;

public interface VideoListener {

    void onRenderedFirstFrame();

    default void onSurfaceSizeChanged(int width, int height) {
    }

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
