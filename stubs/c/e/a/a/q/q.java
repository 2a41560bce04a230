// Stand-in for ExoPlayer's VideoListener (obfuscated c.e.a.a.q.q).
package c.e.a.a.q;

public interface q {

    // onRenderedFirstFrame
    void b();

    // onSurfaceSizeChanged
    void a(int width, int height);

    // onVideoSizeChanged
    void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
