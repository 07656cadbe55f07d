/*
 * Moves the navigation indicator as the pager scrolls, using the indicator's own width as the
 * distance per page. The other two callbacks do nothing.
 */
package com.dormelin.module.go;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

/**
 * 游戏页面切换监听器，滑动时移动导航指示条
 */

final class GamerPageChangeListener implements ViewPager.OnPageChangeListener {
    private GamerActivity activity;

    GamerPageChangeListener(GamerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int pos, float per, int len) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.tvGameInformationNevigate.getLayoutParams();
        int width = activity.tvGameInformationNevigate.getWidth();
        // The left margin is the page index times the width, plus the width times the scrolled
        // fraction. For example, width 200 at page 1 with offset 0.5 gives 300.
        layoutParams.leftMargin = (int) (pos * width + width * per);
        activity.tvGameInformationNevigate.setLayoutParams(layoutParams);
    }

    @Override
    public final void onPageSelected(final int pos) {

    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }
}
