/*
 * Feeds the activity's fragments list to a ViewPager, reading the field on every call so it
 * follows whatever list the activity holds; a null list gives zero pages.
 */
package com.dormelin.module.Robot.ActionList;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 动作列表管理的ViewPager适配器
 */
final class ActionListPagerAdapter extends FragmentPagerAdapter {

    private ActionListBaseFragmentActivity activity;

    public ActionListPagerAdapter(ActionListBaseFragmentActivity activity, FragmentManager fm) {
        super(fm);
        this.activity  = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments != null ? activity.fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // ViewPager passes positions below getCount, so get stays in range while the list is
        // unchanged.
        return activity.fragments != null ? activity.fragments.get(position) : null;
    }
}
