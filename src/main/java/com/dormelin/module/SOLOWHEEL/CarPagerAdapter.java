/*
 * Serves the car fragment's page list to a view pager, reading its size and entries on each call
 * instead of copying them.
 */
package com.dormelin.module.SOLOWHEEL;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class CarPagerAdapter extends FragmentPagerAdapter {

    private CarFragment fragment;

    public CarPagerAdapter(CarFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie within fragments, or get throws.
        return fragment.fragments.get(position);
    }
}
