// Stand-in for VideoListener's default onSurfaceSizeChanged (c.e.a.a.q.p): does nothing.
package c.e.a.a.q;

public final class p {

    public static void a(q listener, int width, int height) {
    }
}
