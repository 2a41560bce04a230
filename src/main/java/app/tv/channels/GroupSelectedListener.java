/*
 * Shows a group's channels as soon as focus lands on its row, by replacing any pending message 2
 * with one carrying the row's group id. It also sets ignoreSelect so that ChannelSelectedListener
 * skips highlighting the first channel row that follows.
 */
package app.tv.channels;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import net.beesp2p.tv2.R;

public class GroupSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ChannelFragment host;
    /**
     * True until the first selection, so the first selection this listener receives is not
     * painted.
     */
    public boolean skipFirstBackground;

    public GroupSelectedListener(ChannelFragment host) {
        this.host = host;
        skipFirstBackground = true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

        if (v != null) {
            host.groupView = v;
            // The tag is unboxed directly, so every group row must carry an Integer tag.
            int gid = (int) v.getTag();
            ChannelFragment.setIgnoreSelect(host, true);
            ChannelFragment.messageHandler.removeMessages(2);
            Message msg = Message.obtain(ChannelFragment.messageHandler, 2, gid, 0);
            ChannelFragment.messageHandler.sendMessage(msg);
            if (!skipFirstBackground) {
                v.setBackgroundResource(R.drawable.group_focus_bg);
            } else {
                skipFirstBackground = false;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
