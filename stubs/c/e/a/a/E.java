// Stand-in for ExoPlayer's SimpleExoPlayer (obfuscated c.e.a.a.E) with its Player.EventListener (E.d_2).
// A renderer stand-in: it decodes and draws nothing. It keeps the player's state (1 idle, 2 buffering,
// 3 ready, 4 ended), the media uri and a position that advances with real time while ready and playing.
// Listener calls are posted to the main thread, as ExoPlayer does. complete() and fail(..) let the
// caller (a test, or the activity) report the end of the media or an error.
package c.e.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class E {

    public interface d_2 {
        // onSeekProcessed
        void a();

        // onTimelineChanged
        void a(S timeline, Object manifest, int reason);

        // onTracksChanged
        void a(TrackGroupArray trackGroups, c.e.a.a.m.l trackSelections);

        // onShuffleModeEnabledChanged
        void b(boolean shuffleModeEnabled);

        void onRepeatModeChanged(int repeatMode);

        // onLoadingChanged
        void a(boolean isLoading);

        // onPlayerStateChanged
        void a(boolean playWhenReady, int playbackState);

        // onPositionDiscontinuity
        void a(int reason);

        // onPlaybackParametersChanged
        void a(C playbackParameters);

        // onPlayerError
        void a(k_2 error);
    }

    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<d_2> listeners = new CopyOnWriteArrayList<>();
    private final List<c.e.a.a.q.q> videoListeners = new CopyOnWriteArrayList<>();

    private String uri;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long duration = -1;
    private long basePosition;
    private long baseTime;
    private boolean firstFrameRendered;

    public E(Context context) {
        this.context = context;
    }

    // addListener
    public void a(d_2 listener) {
        listeners.add(listener);
    }

    // addVideoListener
    public void a(c.e.a.a.q.q listener) {
        videoListeners.add(listener);
    }

    public synchronized void prepare(String uri) {
        fold();
        this.uri = uri;
        basePosition = 0;
        firstFrameRendered = false;
        state = STATE_READY;
        final boolean pwr = playWhenReady;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (d_2 l : listeners) {
                    l.a(S.EMPTY, null, 0);
                    l.a(TrackGroupArray.EMPTY, new c.e.a.a.m.l());
                    l.a(pwr, STATE_READY);
                }
            }
        });
        renderFirstFrame();
    }

    public synchronized String getUri() {
        return uri;
    }

    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        fold();
        this.playWhenReady = playWhenReady;
        notifyState();
        renderFirstFrame();
    }

    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public synchronized int getPlaybackState() {
        return state;
    }

    public synchronized long getCurrentPosition() {
        long position = basePosition;
        if (state == STATE_READY && playWhenReady) {
            position += System.currentTimeMillis() - baseTime;
        }
        return duration >= 0 ? Math.min(position, duration) : position;
    }

    public synchronized void seekTo(long positionMs) {
        long position = Math.max(0, positionMs);
        basePosition = duration >= 0 ? Math.min(position, duration) : position;
        baseTime = System.currentTimeMillis();
        if (state == STATE_ENDED && uri != null) {
            state = STATE_READY;
            notifyState();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (d_2 l : listeners) {
                    l.a(1);
                    l.a();
                }
            }
        });
    }

    // Duration of the media in ms, -1 when unknown (the stand-in cannot read it from the media).
    public synchronized long getDuration() {
        return duration;
    }

    public synchronized void setDuration(long durationMs) {
        duration = durationMs;
    }

    // stop(reset): back to idle; reset also forgets the media and the position.
    public synchronized void b(boolean reset) {
        fold();
        if (reset) {
            uri = null;
            basePosition = 0;
            duration = -1;
        }
        if (state != STATE_IDLE) {
            state = STATE_IDLE;
            notifyState();
        }
    }

    public void stop() {
        b(false);
    }

    public void release() {
        b(true);
        listeners.clear();
        videoListeners.clear();
    }

    // Reports the end of the media: state 4 (ended).
    public synchronized void complete() {
        fold();
        if (duration >= 0) {
            basePosition = duration;
        }
        state = STATE_ENDED;
        notifyState();
    }

    // Reports a playback error: the player goes idle and listeners get onPlayerError.
    public synchronized void fail(String message) {
        fold();
        state = STATE_IDLE;
        final k_2 error = new k_2(message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (d_2 l : listeners) {
                    l.a(error);
                }
            }
        });
    }

    private void fold() {
        basePosition = getCurrentPosition();
        baseTime = System.currentTimeMillis();
    }

    private void notifyState() {
        final boolean pwr = playWhenReady;
        final int s = state;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (d_2 l : listeners) {
                    l.a(pwr, s);
                }
            }
        });
    }

    private void renderFirstFrame() {
        if (firstFrameRendered || state != STATE_READY || !playWhenReady) {
            return;
        }
        firstFrameRendered = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (c.e.a.a.q.q l : videoListeners) {
                    l.b();
                }
            }
        });
    }
}
