package app.ui;

import org.sopcast.android.SopCast;

public class PlayerVideoListener implements c.e.a.a.q.q {

    public final SopCast cast;

    public PlayerVideoListener(SopCast cast) {
        this.cast = cast;
    }

    @Override
    public void b() {
        SopCast.recordTime(cast, System.nanoTime());
    }

    @Override
    public void a(int width, int height) {
        c.e.a.a.q.p.a(this, width, height);
    }

    @Override
    public void a(int width, int height, int rotation, float pixelRatio) {
    }
}
