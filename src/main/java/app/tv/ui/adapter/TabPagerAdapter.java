package app.tv.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.List;

import org.sopcast.android.view.MyViewPager;

// The pages of a MyViewPager: all fragments are added into the pager at once, only the current one is shown.
public class TabPagerAdapter {
    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    public MyViewPager pager;
    public boolean added = false;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // adds the fragments into the pager (once). The transaction runs later: in an Activity when its
    // fragments are created, in a fragment (child manager) once that fragment's view is set.
    public void attach(MyViewPager pager) {
        this.pager = pager;
        if (added || fragmentManager == null) {
            return;
        }
        if (pager.getId() == View.NO_ID) {
            pager.setId(View.generateViewId());
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < getCount(); i++) {
            Fragment f = fragments.get(i);
            if (f.isAdded()) {
                continue;
            }
            ft.add(pager.getId(), f);
            if (i != pager.getCurrentItem()) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
        added = true;
    }

    // shows the page at position, hides the others
    public void showItem(int position) {
        if (!added) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < getCount(); i++) {
            Fragment f = fragments.get(i);
            if (i == position) {
                ft.show(f);
            } else {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }
}
