/*
 * Serves pages directly from GamerActivity's fragments list and reads it on every call. The list
 * must be filled before the pager asks for pages, and its order sets the page order.
 */
package com.dormelin.module.go;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 游戏界面页面分配器常规实现
 */

final class GamerPagerAdapter extends FragmentPagerAdapter {
    private GamerActivity activity;

    public GamerPagerAdapter(GamerActivity game, FragmentManager fm) {
        super(fm);
        activity = game;
    }

    @Override
    public final int getCount() {
        return activity.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return activity.fragments.get(position);
    }
}
