/*
 * Supplies the search ViewPager's pages from the activity's fragments list and reads the list on
 * each call. Position 0 is the page that SearchTabCheckListener shows for the user tab, and
 * position 1 the page it shows for the share tab.
 */
package com.dormelin.Find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 功能描述：用户搜索界面ViewPager适配器<br>
 */
final class SearchPagerAdapter extends FragmentPagerAdapter {
    private SearchActivity activity;

    /**
     * 构造方法
     *
     * @param fm FragmentManager
     */
    public SearchPagerAdapter(SearchActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * 返回已选择的tab卡对应的Fragment
     *
     * @param position 已选择的Fragment
     */
    @Override
    public final Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    /**
     * 返回tab卡的总数量
     */
    @Override
    public final int getCount() {
        return activity.fragments.size();
    }
}
