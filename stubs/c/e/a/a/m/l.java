// Stand-in for ExoPlayer's TrackSelectionArray (c.e.a.a.m.l).
package c.e.a.a.m;

public final class l {
}
