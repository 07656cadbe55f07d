/*
 * Keeps the search screen's radio tabs and state in step with swipes. Selecting page 0 or 1
 * records currentTab, checks the matching radio button and reruns the current keyword in that
 * page's fragment. The keyword is the one SearchTextWatcher stores on the activity, so switching
 * pages shows results for the text already typed.
 */
package com.dormelin.Find;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.dormelin.ble.R;

/**
 * 功能描述：用户滑动ViewPager的时候监听事件，来动态的对应RadioGroup<br>
 */
final class SearchPageChangeListener implements OnPageChangeListener {
    private SearchActivity activity;

    private SearchPageChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    SearchPageChangeListener(SearchActivity activity, byte b) {
        this(activity);
    }

    /**
     * 给ViewPager滚动的时候被调用
     *
     * @param position 当前显示页面的页码数
     * @param positionOffset 当前页面的偏移量:0.0-1.0
     * @param positionOffsetPixels 偏移的像素
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 当新的页面内容显示出来就会被调用
     *
     * @param position 显示的页面序数，默认第一个页面是0
     */
    @Override
    public final void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.currentTab = 0;
                activity.tabGroup.check(R.id.user);
                // A keyword made only of spaces also skips the search: for "  ", equals("") is
                // false but trim() is empty.
                if (!activity.keyword.equals("") && !activity.keyword.trim().isEmpty()) {
                    activity.userSearchFragment.search(activity.keyword);
                }
                break;
            case 1:
                activity.currentTab = 1;
                activity.tabGroup.check(R.id.share);
                if (!activity.keyword.equals("") && !activity.keyword.trim().isEmpty()) {
                    activity.shareSearchFragment.search(activity.keyword);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 滑动状态改变时调用
     */
    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
