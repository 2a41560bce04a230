package app.tv.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.app.Fragment;

import java.util.List;

import org.sopcast.android.view.MyViewPager;

// The pages of a MyViewPager: all fragments are added into the pager at once, only the current one is shown.
public class TabPagerAdapter {
    public FragmentManager fragmentManager;
    public List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    // adds the fragments into the pager; the transaction runs later (in a fragment once its view is set)
    public void attach(MyViewPager pager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            ft.add(pager.getId(), fragments.get(i));
            if (i != pager.getCurrentItem()) {
                ft.hide(fragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
    }

    // shows the page at position, hides the others
    public void showItem(int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
    }
}
