// Stand-in for the TVBus P2P engine's listener: every event carries a JSON string.
package com.tvbus.engine;

public interface TVListener {
    void onInfo(String info);

    void onInited(String info);

    void onPrepared(String info);

    void onQuit(String info);

    void onStart(String info);

    void onStop(String info);
}
