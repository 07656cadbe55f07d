/*
 * Keeps RankActivity's rank type in step with the selected ViewPager page.
 */
package com.dormelin.MyInformation.useralbum;

import android.support.v4.view.ViewPager;

/** 排名页的滑动事件监听器 */
final class RankPageChangeListener implements ViewPager.OnPageChangeListener {
    private RankActivity activity;
    RankPageChangeListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override public final void onPageScrolled(int position, float v, int i1) {

    }

    @Override public final void onPageSelected(int position) {
        // Pages are zero-based but rankType starts at 1, so page 0 selects type 1 and page 2 type
        // 3; updateRank then reloads for that type.
        activity.rankType = position + 1;
        activity.updateRank();
    }

    @Override public final void onPageScrollStateChanged(int state) {

    }
}
