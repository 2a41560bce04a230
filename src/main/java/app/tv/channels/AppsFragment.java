/*
 * Shows AppInfo entries in a vertical grid inside a TV fragment. onCreateView inflates the layout
 * and calls initViews, which wires the grid, the menu and their key and focus listeners. When
 * AppConfig.loadApps is set, initViews also starts loader 0. The loader callbacks then create an
 * AppsLoader, hand its list to the adapter and hide the progress bar, or clear the adapter's list
 * on reset. Key presses on the menu and the grid fall through to the inherited back-key handling.
 */
package app.tv.channels;

import android.support.annotation.Nullable;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import net.beesp2p.tv2.R;

import app.ui.AppConfig;
import app.ui.adapter.AppsAdapter;
import app.tv.ui.apps.AppInfo;
import app.tv.ui.apps.AppsLoader;
import app.tv.ui.widget.SpacingDecoration;

public class AppsFragment extends BackHandlingFragment implements View.OnKeyListener, View.OnFocusChangeListener, LoaderManager.LoaderCallbacks<ArrayList<AppInfo>> {
    public static final String TAG = "BSApps";
    public RecyclerView appsList;
    public View rootView;
    public AppsAdapter adapter;
    public RelativeLayout menuView;
    public ProgressBar loadingView;

    /**
     * Must run after rootView is inflated, because every lookup goes through it. It runs from
     * onCreateView, so it repeats whenever the view is recreated; initLoader with the same id
     * reuses an existing loader rather than starting a new one.
     */
    private void initViews() {
        menuView = rootView.findViewById(R.id.apps_menu);
        menuView.setOnKeyListener(this);
        loadingView = rootView.findViewById(R.id.loading_progress);
        SpacingDecoration spacingDecoration = new SpacingDecoration(0, 0, 0, 0);
        appsList = rootView.findViewById(R.id.apps_rview);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), AppConfig.spanCount, GridLayoutManager.VERTICAL, false);
        appsList.addItemDecoration(spacingDecoration);
        appsList.setLayoutManager(layoutManager);
        appsList.setOnFocusChangeListener(this);
        appsList.setOnKeyListener(this);
        // An exception here is only printed, and whatever adapter holds afterwards is attached to
        // the grid below.
        try {
            adapter = new AppsAdapter(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        appsList.setAdapter(adapter);
        if (appsList.getVisibility() == View.GONE) {
            appsList.setVisibility(View.VISIBLE);
        }

        // Loading happens only when loadApps is set; otherwise the progress bar stays as the
        // layout defines it and no list reaches the adapter from here.
        if (AppConfig.loadApps) {
            getLoaderManager().initLoader(0, null, this);
        }
    }

    /**
     * Called by the LoaderManager on the main thread once AppsLoader delivers; the list replaces
     * the adapter's contents and the spinner is hidden.
     */
    @Override
    public void onLoadFinished(Loader<ArrayList<AppInfo>> loader, ArrayList<AppInfo> data) {
        adapter.setApps(data);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public Loader<ArrayList<AppInfo>> onCreateLoader(int id, Bundle args) {
        return new AppsLoader(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout params are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_apps, null);
        initViews();
        // Forces landscape on the host activity each time the view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return rootView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Delegates to BackHandlingFragment, so only the back key is acted on.
        return super.onKey(v, keyCode, event);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<AppInfo>> loader) {
        // Drops the adapter's reference to the old data when the loader is reset.
        adapter.setApps(null);
    }
}
