/*
 * Hosts a two-page pager that shows either the login page or the account page, picked once from
 * the stored user state when the view is created. The pages live in a child fragment manager, and
 * on detach reflection sets the fragment's reference to that manager to null.
 */
package app.tv.channels;

import android.support.annotation.Nullable;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.beesp2p.tv2.R;

import org.sopcast.android.beans.AuthInfo;
import org.sopcast.android.view.MyViewPager;

import app.ui.KeyIds;
import app.tv.ui.adapter.TabPagerAdapter;
import app.ui.account.AccountFragment;
import app.ui.account.LoginFragment;
import app.ui.util.AppUtils;

public class UserFragment extends BackHandlingFragment implements View.OnTouchListener {
    public static final String TAG = "BSUserFra";
    public MyViewPager viewPager;
    public LoginFragment loginFragment;
    public AccountFragment accountFragment;
    public List<Fragment> fragments;
    public TabPagerAdapter pagerAdapter;
    public AuthInfo authInfo;

    public UserFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, null);
        viewPager = (MyViewPager)view.findViewById(R.id.page_login);
        loginFragment = new LoginFragment();
        accountFragment = new AccountFragment();
        fragments = new ArrayList<>();
        // List.add(index, element) needs an index no larger than the size, so the first page index
        // must be 0 and the second 0 or 1, or add throws IndexOutOfBoundsException.
        fragments.add(KeyIds.USER_PAGE_INDEXES[0],loginFragment);
        fragments.add(KeyIds.USER_PAGE_INDEXES[1],accountFragment);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive while either one is shown.
        viewPager.setOffscreenPageLimit(2);
        boolean isAuth = false;
        // A user state of 0 or -12 counts as signed in and opens the account page. A missing key
        // reads as -65535 and, like any other value, opens the login page.
        if(AppUtils.getInt(KeyIds.USER_STATE,-65535).intValue() == 0 || AppUtils.getInt(KeyIds.USER_STATE,-65535).intValue() == -12)isAuth = true;
        if (isAuth) {
            viewPager.setCurrentItem(KeyIds.USER_PAGE_INDEXES[1]);
        }else{
            viewPager.setCurrentItem(KeyIds.USER_PAGE_INDEXES[0]);
        }
        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        try
        {
            // Sets the support Fragment's private child manager field to null, so the manager from
            // this attachment is not kept on the fragment. If the support library has no such
            // field, the reflection failure is rethrown unchecked and detach crashes.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e)
        {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch event delivered to this listener, so none goes
        // further.
        return true;
    }
}
