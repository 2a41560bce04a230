/*
 * Dispatches the fragment's messages on the given looper: what 1 refreshes the channels, 2 shows
 * the group in arg1, and 3 shows the channel whose id is in arg1. Other codes reach only the base
 * Handler.
 */
package app.tv.channels;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {
    public final ChannelFragment host;

    public MessageHandler(ChannelFragment host, Looper looper) {
        super(looper);
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                host.updateChannels();
                break;
            case 2:
                int groupIndex = msg.arg1;
                ChannelFragment.showGroup(host, groupIndex);
                break;
            case 3:
                int chid = msg.arg1;
                ChannelFragment.showChannel(host, chid);
                break;
        }
        // The base handleMessage is called for every code after the switch.
        super.handleMessage(msg);
    }
}
