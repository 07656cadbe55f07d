package com.dormelin.Find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 功能描述：ViewPager的pagerAdapter<br>
 */
final class MyEventsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Pages come from activity.fragments, so that list must be filled before this adapter is set.
     */
    private MyEventsListFragmentActivity activity;

    /**
     * 构造方法
     *
     * @param fm FragmentManager
     */
    public MyEventsPagerAdapter(MyEventsListFragmentActivity activity,
                                FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * FragmentPagerAdapter keeps created fragments by position, so reordering the list later does
     * not swap pages it has already built.
     */
    @Override
    public final int getCount() {
        return activity.fragments.size();
    }

    /**
     * 返回对应的Fragment对象
     */
    @Override
    public final Fragment getItem(int page) {
        return activity.fragments.get(page);
    }
}
