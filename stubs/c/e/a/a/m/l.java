// Stand-in for ExoPlayer's TrackSelectionArray (obfuscated c.e.a.a.m.l). The stand-in player selects no tracks.
package c.e.a.a.m;

public final class l {

    public final int length;

    public l() {
        this.length = 0;
    }
}
