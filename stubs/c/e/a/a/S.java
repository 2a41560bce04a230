// Stand-in for ExoPlayer's Timeline (obfuscated c.e.a.a.S). The stand-in player has no timeline: EMPTY.
package c.e.a.a;

public class S {

    public static final S EMPTY = new S();

    public boolean isEmpty() {
        return true;
    }
}
