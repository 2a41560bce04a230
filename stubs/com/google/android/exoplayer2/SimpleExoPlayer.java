// Stand-in for ExoPlayer's SimpleExoPlayer: plays nothing, keeps state and position.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.video.VideoListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    /**
     * Unknown duration is -1 here, while ExoPlayer reports C.TIME_UNSET.
     */
    private long duration = -1;
    private long position;
    private long positionTime;

    public SimpleExoPlayer(Context context) {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    /**
     * Takes a URI and loads nothing, unlike ExoPlayer, which prepares a MediaSource: the state
     * jumps straight to ready, and the position then follows the wall clock while playWhenReady
     * holds.
     */
    public synchronized void prepare(String uri) {
        position = 0;
        positionTime = System.currentTimeMillis();
        setState(STATE_READY);
        mainHandler.post(() -> {
            for (VideoListener listener : videoListeners) {
                listener.onRenderedFirstFrame();
            }
        });
    }

    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            keepPosition();
            this.playWhenReady = playWhenReady;
            setState(state);
        }
    }

    public synchronized long getCurrentPosition() {
        long now = position;
        if (state == STATE_READY && playWhenReady) {
            now += System.currentTimeMillis() - positionTime;
        }
        return duration >= 0 ? Math.min(now, duration) : now;
    }

    public synchronized void seekTo(long positionMs) {
        position = Math.max(0, duration >= 0 ? Math.min(positionMs, duration) : positionMs);
        positionTime = System.currentTimeMillis();
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        }
    }

    public synchronized long getDuration() {
        return duration;
    }

    public synchronized void setDuration(long durationMs) {
        duration = durationMs;
    }

    public synchronized void stop(boolean reset) {
        keepPosition();
        if (reset) {
            position = 0;
            duration = -1;
        }
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    public void stop() {
        stop(false);
    }

    // frees the player: no more events reach its listeners
    public void release() {
        stop();
        listeners.clear();
        videoListeners.clear();
    }

    /**
     * setDuration and complete have no ExoPlayer counterpart; they set the length and the end by
     * hand.
     */
    public synchronized void complete() {
        keepPosition();
        if (duration >= 0) {
            position = duration;
        }
        setState(STATE_ENDED);
    }

    private void keepPosition() {
        position = getCurrentPosition();
        positionTime = System.currentTimeMillis();
    }

    private void setState(int state) {
        this.state = state;
        boolean playWhenReady = this.playWhenReady;
        mainHandler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        });
    }
}
