// Stand-in for the support library's Fragment, on the framework's Fragment.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

    // Cleared by reflection in UserFragment.onDetach.
    private android.app.FragmentManager mChildFragmentManager;
}
