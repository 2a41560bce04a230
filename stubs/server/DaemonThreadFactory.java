// Stand-in for the BeesTV IPTV server, used by the tests and by the start command: its worker threads don't keep the JVM alive.
package server;

import java.util.concurrent.ThreadFactory;

public class DaemonThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "stub-iptv-server");
        thread.setDaemon(true);
        return thread;
    }
}
