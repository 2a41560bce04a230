package org.sopcast.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.tv.ui.adapter.TabPagerAdapter;

// A simple pager: the adapter's fragments are stacked in this container, only the current one is shown.
public class MyViewPager extends FrameLayout {
    public TabPagerAdapter adapter;
    public int currentItem = 0;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TabPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
    }

    // all pages are kept anyway
    public void setOffscreenPageLimit(int limit) {
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        adapter.showItem(item);
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
