// Stand-in for the TVBus P2P engine: reports events on a background thread.
package com.tvbus.engine;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TVCore {

    private volatile TVListener listener;
    private volatile int session;
    private final ExecutorService engine = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "TVCore");
        thread.setDaemon(true);
        return thread;
    });

    public TVCore(Context context) {
    }

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }

    public void init() {
        engine.execute(() -> listener.onInited("{\"tvcore\":1}"));
    }

    public void start(String url) {
        int started = ++session;
        engine.execute(() -> {
            if (session != started) {
                return;
            }
            String http = "http://127.0.0.1:8902/" + url.replace("tvbus://", "");
            listener.onStart("{\"url\":\"" + url + "\"}");
            // The buffer and download rate here are fixed; the real engine reports its actual
            // figures.
            listener.onInfo("{\"buffer\":100,\"download_rate\":123456}");
            listener.onPrepared("{\"http\":\"" + http + "\",\"hls\":\"" + http + ".m3u8\"}");
        });
    }

    public void stop() {
        session++;
        engine.execute(() -> listener.onStop("{\"errno\":0}"));
    }

    public void quit() {
        session++;
        engine.execute(() -> listener.onQuit("{\"tvcore\":0}"));
    }
}
