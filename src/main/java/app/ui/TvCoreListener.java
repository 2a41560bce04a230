/*
 * Passes callbacks from the TV engine to the activity's handler. Each event is logged through
 * logEvent, and its boolean result decides whether onInfo and onPrepared go on to act.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;

import com.tvbus.engine.TVListener;

import org.sopcast.android.SopCast;

public class TvCoreListener implements TVListener {

    public final SopCast cast;

    public TvCoreListener(SopCast cast) {
        this.cast = cast;
    }

    @Override
    public void onInfo(String info) {
        // Message 71 is sent only when logEvent returns true, while message 201 follows on every
        // info event.
        if (SopCast.logEvent(cast, "onInfo", info)) {
            SopCast.handler.sendEmptyMessage(71);
        }
        SopCast.handler.sendEmptyMessage(201);
    }

    @Override
    public void onInited(String info) {
        SopCast.logEvent(cast, "onInited", info);
    }

    @Override
    public void onPrepared(String info) {
        if (SopCast.logEvent(cast, "onPrepared", info)) {
            Message msg = new Message();
            Bundle data = new Bundle();
            // The path handed to the player depends on the configured stream type, with TS streams
            // using their own path.
            if (PlayerSettings.streamType == AppConfig.StreamType.TS) {
                data.putString("videoPath", SopCast.tsStreamPath);
            } else {
                data.putString("videoPath", SopCast.streamPath);
            }
            msg.what = 81;
            msg.setData(data);
            SopCast.handler.sendMessage(msg);
            // The stopped flag is cleared before the progress timer starts, because the timer's
            // task skips its updates while the flag is set.
            SopCast.playbackStopped = false;
            SopCast.startProgressTimer(cast);
        }
    }

    @Override
    public void onQuit(String info) {
    }

    @Override
    public void onStart(String info) {
        SopCast.logEvent(cast, "onStart", info);
    }

    @Override
    public void onStop(String info) {
        SopCast.logEvent(cast, "onStop", info);
    }
}
