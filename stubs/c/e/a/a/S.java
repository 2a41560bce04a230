// Stand-in for ExoPlayer's Timeline (c.e.a.a.S).
package c.e.a.a;

public class S {
}
