// Stand-in for ExoPlayer's ExoPlaybackException (obfuscated c.e.a.a.k).
package c.e.a.a;

public class k_2 extends Exception {

    public k_2(String message) {
        super(message);
    }

    public k_2(String message, Throwable cause) {
        super(message, cause);
    }
}
