/*
 * Handles a click on an app tile. It moves the adapter's selection from the old item to the
 * clicked one and refreshes both. It then starts the app, unless the package has no launch intent
 * or is the excluded package.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import app.tv.ui.apps.AppInfo;
import static app.tv.ui.AppConstants.EXCLUDED_PACKAGE;

public class AppClickListener implements View.OnClickListener {
    public final AppsAdapter adapter;
    public final AppInfo app;

    public AppClickListener(AppsAdapter adapter, AppInfo app) {

        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // This runs before the selection index changes, so it refreshes the previously selected
        // item; the call after the update refreshes the clicked one.
        adapter.refreshItem(adapter.getSelectedPosition());
        adapter.setTargetPosition(adapter.getRecyclerView().getChildAdapterPosition(v));
        adapter.setSelectedPosition(adapter.getRecyclerView().getChildAdapterPosition(v));

        adapter.refreshItem(adapter.getSelectedPosition());
        if ( app != null ) {
            Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (null != intent && !app.getPackageName().equals(EXCLUDED_PACKAGE) )
                adapter.context.startActivity(intent);
        }
    }
}
