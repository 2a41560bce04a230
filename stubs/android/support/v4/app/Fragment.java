// Stand-in for the Android support library's Fragment (android.support.v4.app.Fragment),
// built on the framework android.app.Fragment.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

    // Read and cleared by reflection in app code (UserFragment.onDetach); the framework keeps its own.
    private android.app.FragmentManager mChildFragmentManager;

    private LoaderManager loaderManager;

    public Fragment() {
    }

    @Override
    public LoaderManager getLoaderManager() {
        if (loaderManager == null) {
            loaderManager = new LoaderManager();
        }
        return loaderManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loaderManager != null) {
            loaderManager.destroyAll();
        }
    }
}
