/*
 * Starts MediaPlayer playback once it is prepared, shows the controller and hides the loading
 * view.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import org.sopcast.android.SopCast;

public class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final SopCast cast;

    public PreparedListener(SopCast cast) {
        super();
        this.cast = cast;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        // The buffering listener gets this object so it can reach the activity, and it is attached
        // only after preparation, when a duration can be read.
        mp.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
        cast.showController(5000);
        SopCast.getLoadingView(cast).setVisibility(View.GONE);
    }
}
