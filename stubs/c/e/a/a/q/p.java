// Stand-in for the holder of VideoListener's default method onSurfaceSizeChanged (obfuscated c.e.a.a.q.p).
package c.e.a.a.q;

public final class p {

    private p() {
    }

    public static void a(q listener, int width, int height) {
    }
}
