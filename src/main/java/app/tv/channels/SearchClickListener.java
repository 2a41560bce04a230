package app.tv.channels;

import android.view.View;

// The search button of the VOD page
public class SearchClickListener implements View.OnClickListener {
    public final MainFragment host;

    public SearchClickListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showSearch();
    }
}
