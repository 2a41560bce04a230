/*
 * Loader that, on a background thread, queries activities answering ACTION_MAIN first with the
 * launcher category and then with the leanback launcher category. A LinkedHashMap keeps the first
 * entry found per package. The values are sorted by AppInfo's natural order.
 */
package app.tv.ui.apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

// Lists the installed launchable apps (launcher and leanback launcher), one per package, sorted by name.
public class AppsLoader extends AsyncTaskLoader<ArrayList<AppInfo>> {

    public AppsLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // Every start forces a fresh query; no earlier result is delivered from a cache.
        forceLoad();
    }

    @Override
    public ArrayList<AppInfo> loadInBackground() {
        PackageManager pm = getContext().getPackageManager();
        Map<String, AppInfo> byPackage = new LinkedHashMap<>();
        addApps(pm, Intent.CATEGORY_LAUNCHER, byPackage);
        addApps(pm, Intent.CATEGORY_LEANBACK_LAUNCHER, byPackage);
        ArrayList<AppInfo> apps = new ArrayList<>(byPackage.values());
        Collections.sort(apps);
        return apps;
    }

    private static void addApps(PackageManager pm, String category, Map<String, AppInfo> byPackage) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(category);
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            String packageName = info.activityInfo.packageName;
            // A package seen twice, through several activities or both categories, keeps the first
            // label and icon, so a launcher entry wins over its leanback one.
            if (!byPackage.containsKey(packageName)) {
                byPackage.put(packageName, new AppInfo(info.loadLabel(pm).toString(), info.loadIcon(pm), packageName));
            }
        }
    }
}
