package app.tv.channels;

import android.view.View;

// The back button of the VOD search: back to the groups
public class BackClickListener implements View.OnClickListener {
    public final MainFragment host;

    public BackClickListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showGroups();
        host.groupListView.requestFocus();
    }
}
