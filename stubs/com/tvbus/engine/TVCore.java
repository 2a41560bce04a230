// Stand-in for the TVBus P2P engine (com.tvbus.engine.TVCore). It joins no swarm and serves no stream:
// it only reports to its TVListener, on a background thread, the events the real engine sends:
//   init()          -> onInited  {"tvcore":1}
//   start(url)      -> onStart   {"url":"<url>"}
//                      onInfo    {"buffer":100,"download_rate":123456}
//                      onPrepared {"http":"http://127.0.0.1:<playPort>/<channel id>",
//                                  "hls":"http://127.0.0.1:<playPort>/<channel id>.m3u8"}
//   stop()          -> onStop    {"errno":0}
//   quit()          -> onQuit    {"tvcore":0}
// The channel id is the url without its "tvbus://" scheme and without query or trailing '/'.
package com.tvbus.engine;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TVCore {

    private static TVCore instance;

    private volatile TVListener listener;
    private volatile int playPort = 8902;
    private volatile int servPort = 8903;
    private volatile int session;

    // One engine thread, so the events come in the order of the calls.
    private final ExecutorService engine = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "TVCore");
            t.setDaemon(true);
            return t;
        }
    });

    public TVCore(Context context) {
    }

    public static synchronized TVCore getInstance() {
        if (instance == null) {
            instance = new TVCore(null);
        }
        return instance;
    }

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }

    public void setPlayPort(int port) {
        playPort = port;
    }

    public int getPlayPort() {
        return playPort;
    }

    public void setServPort(int port) {
        servPort = port;
    }

    public void init() {
        background(new Runnable() {
            @Override
            public void run() {
                TVListener l = listener;
                if (l != null) {
                    l.onInited("{\"tvcore\":1}");
                }
            }
        });
    }

    public void init(Context context) {
        init();
    }

    public static String channelId(String url) {
        String id = url == null ? "" : url.trim();
        if (id.startsWith("tvbus://")) {
            id = id.substring("tvbus://".length());
        }
        int q = id.indexOf('?');
        if (q >= 0) {
            id = id.substring(0, q);
        }
        while (id.endsWith("/")) {
            id = id.substring(0, id.length() - 1);
        }
        return id;
    }

    public void start(final String url) {
        final int mySession;
        synchronized (this) {
            mySession = ++session;
        }
        background(new Runnable() {
            @Override
            public void run() {
                String id = channelId(url);
                String http = "http://127.0.0.1:" + playPort + "/" + id;
                TVListener l = listener;
                if (l == null || session != mySession) {
                    return;
                }
                l.onStart("{\"url\":\"" + url + "\"}");
                if (session != mySession) {
                    return;
                }
                l.onInfo("{\"buffer\":100,\"download_rate\":123456}");
                if (session != mySession) {
                    return;
                }
                l.onPrepared("{\"http\":\"" + http + "\",\"hls\":\"" + http + ".m3u8\"}");
            }
        });
    }

    public void stop() {
        synchronized (this) {
            session++;
        }
        background(new Runnable() {
            @Override
            public void run() {
                TVListener l = listener;
                if (l != null) {
                    l.onStop("{\"errno\":0}");
                }
            }
        });
    }

    public void quit() {
        synchronized (this) {
            session++;
        }
        background(new Runnable() {
            @Override
            public void run() {
                TVListener l = listener;
                if (l != null) {
                    l.onQuit("{\"tvcore\":0}");
                }
            }
        });
    }

    private void background(Runnable r) {
        engine.execute(r);
    }
}
