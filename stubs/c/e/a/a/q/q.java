// Stand-in for ExoPlayer's VideoListener (c.e.a.a.q.q).
package c.e.a.a.q;

public interface q {

    // onRenderedFirstFrame
    void b();

    void a(int width, int height);

    void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
