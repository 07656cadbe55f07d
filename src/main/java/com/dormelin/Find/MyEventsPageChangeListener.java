package com.dormelin.Find;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.dormelin.ble.R;

/**
 * 功能描述：监听ViewPager的页面切换事件，来相应的改变上面标题的颜色样式<br>
 */
final class MyEventsPageChangeListener implements OnPageChangeListener {

    /**
     * The tab texts and indicators are read from this activity, so they must be set before paging
     * starts.
     */
    private MyEventsListFragmentActivity activity;

    MyEventsPageChangeListener(MyEventsListFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 页面选中时触发
     *
     * @param page 当前显示的页碼
     */
    @Override
    public final void onPageSelected(int page) {
        // Page 0 shows the first tab text in the normal color and greys the second; page 1 does
        // the reverse. Only the selected tab's indicator shows, and any other page leaves the
        // styles unchanged.
        switch (page) {
            case 0:
                activity.firstTabText.setTextColor(activity.getResources().getColor(R.color.text_color));
                activity.secondTabText.setTextColor(activity.getResources().getColor(R.color.cannotcomment));
                activity.firstTabIndicator.setVisibility(View.VISIBLE);
                activity.secondTabIndicator.setVisibility(View.GONE);
                break;
            case 1:
                activity.firstTabText.setTextColor(activity.getResources().getColor(R.color.cannotcomment));
                activity.secondTabText.setTextColor(activity.getResources().getColor(R.color.text_color));
                activity.firstTabIndicator.setVisibility(View.GONE);
                activity.secondTabIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 在滑动过程中触发
     *
     * @param position             当前页面
     * @param positionOffset       偏移位置，变化范围0~1
     * @param positionOffsetPixels 偏移的像素
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset,
                                     int positionOffsetPixels) {

    }

    /**
     * 滑动状态改变时调用
     *
     * @param state 滑动状态
     */
    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
