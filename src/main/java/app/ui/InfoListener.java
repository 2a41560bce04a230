/*
 * Records the time when the MediaPlayer reports that the first video frame has started rendering.
 */
package app.ui;

import android.media.MediaPlayer;

import org.sopcast.android.SopCast;

public class InfoListener implements MediaPlayer.OnInfoListener {

    public final SopCast cast;

    public InfoListener(SopCast cast) {
        super();
        this.cast = cast;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            SopCast.recordTime(cast, System.nanoTime());
        }
        // Returns false so the info event counts as not handled here.
        return false;
    }
}
