/*
 * Filters the channel group stored under key -10 in ChannelData by a case-insensitive substring
 * match on each channel's search text. performFiltering builds the list of matches. publishResults
 * stores that list in the search adapter's filteredChannels and triggers a rebind.
 */
package app.ui.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.ChannelData;
import org.sopcast.android.beans.ChannelBean;

/**
 * filter for search view
 */

public class ChannelFilter extends Filter {
    public final ChannelSearchAdapter adapter;

    public ChannelFilter(ChannelSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<ChannelBean> filteredCh = new ArrayList<ChannelBean>();
        String search = constraint.toString().toLowerCase();
        List<ChannelBean> chlist = ChannelData.vodGroupMap.get(-10).channnels;
        int i = 0;
        while (i < chlist.size()) {
            // An empty query matches every channel, because indexOf of an empty string returns 0.
            if ((chlist.get(i)).getSearch().toLowerCase().indexOf(search) >= 0) {
                filteredCh.add(chlist.get(i));
            }

            i++;
        }

        results.count = filteredCh.size();
        results.values = filteredCh;
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Android's Filter calls this on the UI thread, unlike performFiltering, so the adapter's
        // list is swapped here.
        List<ChannelBean> chlist = (List<ChannelBean>) results.values;
        adapter.filteredChannels = chlist;
        adapter.notifyDataSetChanged();
    }
}
