// Stand-in for ExoPlayer's SimpleExoPlayer (c.e.a.a.E): plays nothing, keeps state and position.
package c.e.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.e.a.a.q.q;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class E {

    public interface d_2 {
        void a();

        void a(S timeline, Object manifest, int reason);

        void a(TrackGroupArray trackGroups, c.e.a.a.m.l trackSelections);

        void b(boolean shuffleModeEnabled);

        void onRepeatModeChanged(int repeatMode);

        void a(boolean isLoading);

        void a(boolean playWhenReady, int playbackState);

        void a(int reason);

        void a(C playbackParameters);

        void a(k_2 error);
    }

    private static final int IDLE = 1;
    private static final int READY = 3;
    private static final int ENDED = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<d_2> listeners = new CopyOnWriteArrayList<>();
    private final List<q> videoListeners = new CopyOnWriteArrayList<>();
    private int state = IDLE;
    private boolean playWhenReady;
    private long duration = -1;
    private long position;
    private long positionTime;

    public E(Context context) {
    }

    public void a(d_2 listener) {
        listeners.add(listener);
    }

    public void a(q listener) {
        videoListeners.add(listener);
    }

    public synchronized void prepare(String uri) {
        position = 0;
        positionTime = System.currentTimeMillis();
        setState(READY);
        mainHandler.post(() -> {
            for (q listener : videoListeners) {
                listener.b();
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
        if (state == READY && playWhenReady) {
            now += System.currentTimeMillis() - positionTime;
        }
        return duration >= 0 ? Math.min(now, duration) : now;
    }

    public synchronized void seekTo(long positionMs) {
        position = Math.max(0, duration >= 0 ? Math.min(positionMs, duration) : positionMs);
        positionTime = System.currentTimeMillis();
        if (state == ENDED) {
            setState(READY);
        }
    }

    public synchronized long getDuration() {
        return duration;
    }

    public synchronized void setDuration(long durationMs) {
        duration = durationMs;
    }

    // stop(reset)
    public synchronized void b(boolean reset) {
        keepPosition();
        if (reset) {
            position = 0;
            duration = -1;
        }
        if (state != IDLE) {
            setState(IDLE);
        }
    }

    public void stop() {
        b(false);
    }

    // frees the player: no more events reach its listeners
    public void release() {
        stop();
        listeners.clear();
        videoListeners.clear();
    }

    public synchronized void complete() {
        keepPosition();
        if (duration >= 0) {
            position = duration;
        }
        setState(ENDED);
    }

    private void keepPosition() {
        position = getCurrentPosition();
        positionTime = System.currentTimeMillis();
    }

    private void setState(int state) {
        this.state = state;
        boolean playWhenReady = this.playWhenReady;
        mainHandler.post(() -> {
            for (d_2 listener : listeners) {
                listener.a(playWhenReady, state);
            }
        });
    }
}
