/*
 * Orders channels by String.compareTo on their getName().getInit() values; that order is
 * case-sensitive, so "Zed" sorts before "abc".
 */
package app.ui.adapter;

import java.util.Comparator;

import org.sopcast.android.beans.ChannelBean;

/**
 * compares channel names
 */

public class ChannelNameComparator implements java.util.Comparator<ChannelBean> {

    public final ChannelAdapter adapter;

    public ChannelNameComparator(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(ChannelBean a, ChannelBean b) {
        return a.getName().getInit().compareTo(b.getName().getInit());
    }
}
