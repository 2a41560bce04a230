/*
 * Reacts to focus moving onto a channel row by recording the row on the host and queuing message 3
 * with the guide id, which MessageHandler passes to showChannel. Any earlier pending 3 messages
 * are removed first, so during rapid scrolling only the latest channel stays pending.
 */
package app.tv.channels;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import net.beesp2p.tv2.R;

import org.sopcast.android.beans.ChannelBean;

public class ChannelSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ChannelFragment host;

    public ChannelSelectedListener(ChannelFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

        if (v != null) {
            host.channelView = v;
            ChannelFragment.messageHandler.removeMessages(3);
            // Sets ignoreFocus so that EpgSelectedListener skips the focus background on its next
            // selection.
            ChannelFragment.setIgnoreFocus(host, true);
            ChannelBean channel = (ChannelBean) v.getTag();
            if (channel != null) {
                int chid = channel.getEpgSameAs() > 0 ? channel.getEpgSameAs() : channel.getChid();
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = chid;
                ChannelFragment.messageHandler.sendMessage(msg);
                // When GroupSelectedListener has set ignoreSelect, this first channel selection
                // after a group change clears the flag and drops focus instead of highlighting.
                if (!ChannelFragment.isIgnoreSelect(host)) {
                    v.setBackgroundResource(R.drawable.channel_focus_bg);
                } else {
                    ChannelFragment.setIgnoreSelect(host, false);
                    v.clearFocus();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
