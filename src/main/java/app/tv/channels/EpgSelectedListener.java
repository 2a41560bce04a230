/*
 * Records the focused guide row on the host and paints it with the EPG focus background.
 */
package app.tv.channels;

import android.view.View;
import android.widget.AdapterView;

import net.beesp2p.tv2.R;

public class EpgSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ChannelFragment host;

    public EpgSelectedListener(ChannelFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        if (v != null) {
            host.epgView = v;
            // ignoreFocus, set by ChannelSelectedListener, suppresses the highlight once and is
            // then reset, so the next selection is painted.
            if (!ChannelFragment.isIgnoreFocus(host)) {
                v.setBackgroundResource(R.drawable.epg_focus_bg);
            } else {
                ChannelFragment.setIgnoreFocus(host, false);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
