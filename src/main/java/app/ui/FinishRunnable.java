/*
 * Closes the activity when it runs, for example once posted to a handler.
 */
package app.ui;

import org.sopcast.android.SopCast;

public class FinishRunnable implements Runnable {

    public final SopCast cast;

    public FinishRunnable(SopCast cast) {
        this.cast = cast;
    }

    @Override
    public void run() {
        cast.finish();
    }
}
