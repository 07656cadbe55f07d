/*
 * Feeds the Baidu events hub's pager from the activity's fragments list. Both methods read the
 * list on each call, so the page count and pages follow the list as it stands then.
 */
package com.dormelin.Find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class BaiduTasksPagerAdapter extends FragmentPagerAdapter {
    private EventsListBaiduFragmentActivity activity;

    public BaiduTasksPagerAdapter(EventsListBaiduFragmentActivity activity,FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // Indexes the list directly, so position must lie below getCount().
        return activity.fragments.get(position);
    }
}
