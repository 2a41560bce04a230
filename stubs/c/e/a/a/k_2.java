// Stand-in for ExoPlayer's ExoPlaybackException (c.e.a.a.k).
package c.e.a.a;

public class k_2 extends Exception {
}
