/*
 * Serves RankActivity's fragments list to a ViewPager: the page count and each page are read
 * straight from that list, so it must hold its fragments before the pager asks for them.
 */
package com.dormelin.MyInformation.useralbum;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class RankPagerAdapter extends FragmentPagerAdapter {
    private RankActivity activity;
    public RankPagerAdapter(RankActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override public final int getCount() {
        return activity.fragments.size();
    }

    @Override public final Fragment getItem(int i) {
        return activity.fragments.get(i);
    }
}
