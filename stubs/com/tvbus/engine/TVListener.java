// Stand-in for the TVBus P2P engine's listener interface (com.tvbus.engine.TVListener).
// Every event carries a JSON string; see TVCore for what the stand-in sends.
package com.tvbus.engine;

public interface TVListener {
    void onInfo(String info);

    void onInited(String info);

    void onPrepared(String info);

    void onQuit(String info);

    void onStart(String info);

    void onStop(String info);
}
