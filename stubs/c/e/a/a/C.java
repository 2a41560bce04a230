// Stand-in for ExoPlayer's PlaybackParameters (obfuscated c.e.a.a.C).
package c.e.a.a;

public class C {

    public static final C DEFAULT = new C(1f, 1f);

    public final float speed;
    public final float pitch;

    public C(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
