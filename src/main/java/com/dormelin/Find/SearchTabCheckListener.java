/*
 * Turns a tap on the search tabs into a page switch. Checking the user button selects page 0 and
 * checking the share button selects page 1; either way currentTab is recorded and a non-blank
 * keyword is searched again in that tab's fragment. Ids other than these two buttons do nothing.
 */
package com.dormelin.Find;

import android.widget.RadioGroup;

import com.dormelin.ble.R;

/**
 * 功能描述：监听用户点击不同tab卡事件触发<br>
 */
final class SearchTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    private SearchActivity activity;

    private SearchTabCheckListener(SearchActivity activity) {
        this.activity = activity;
    }

    SearchTabCheckListener(SearchActivity activity, byte b) {
        this(activity);
    }

    /**
     * 为RadioGroup中选中的RadioButton提供回调。
     *
     * @param group         RadioGroup发生改变
     * @param checkedId     当前选中id
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.user:
                activity.currentTab = 0;
                activity.viewPager.setCurrentItem(0);
                // A blank keyword, including one made only of spaces, leaves the fragment's
                // current results in place.
                if (!activity.keyword.equals("") && !activity.keyword.trim().isEmpty()) {
                    activity.userSearchFragment.search(activity.keyword);
                }
                break;
            case R.id.share:
                activity.currentTab = 1;
                activity.viewPager.setCurrentItem(1);
                if (!activity.keyword.equals("") && !activity.keyword.trim().isEmpty()) {
                    activity.shareSearchFragment.search(activity.keyword);
                }
                break;
            default:
                break;
        }
    }
}
