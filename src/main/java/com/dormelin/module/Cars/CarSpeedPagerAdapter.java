/*
 * Serves CarSpeedFragment's fragments list to a ViewPager. The list is read on every call, so the
 * count and the items come from the same current list.
 */
package com.dormelin.module.Cars;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class CarSpeedPagerAdapter extends FragmentPagerAdapter {
    private CarSpeedFragment fragment;

    public CarSpeedPagerAdapter(CarSpeedFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return fragment.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return fragment.fragments.get(position);
    }
}
