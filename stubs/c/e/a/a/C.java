// Stand-in for ExoPlayer's PlaybackParameters (c.e.a.a.C).
package c.e.a.a;

public class C {
}
