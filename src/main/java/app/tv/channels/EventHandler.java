/*
 * Turns messages on the given looper into calls on the main fragment, so channel list changes run
 * on that looper's thread. A what of 0 removes the item at arg1, 1 refreshes the channels, 2 hands
 * over a group set taken from the message bundle, and 3 loads the channel at arg1; other codes are
 * ignored.
 */
package app.tv.channels;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;

public class EventHandler extends Handler {
    public final MainFragment host;

    public EventHandler(MainFragment host, Looper looper) {
        super(looper);
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:{ // remove an item
                host.removeItem(msg.arg1);
                break;
            }
            case 1:{ // refresh the channels
                host.updateChannels();
                break;
            }
            case 2: // new favourite group set
            {
                Bundle bundle = msg.getData();
                // A bundle without "groupSet" yields null, and that null is passed on as is.
                HashSet groups = (HashSet) bundle.getSerializable("groupSet");
                host.updateFavouriteGroups(groups);
                break;
            }
            case 3: { // load a channel
                int index = msg.arg1;
                MainFragment.loadChannel(host,index);
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
