/*
 * Keeps ImagePagerActivity's indicator text in step with the selected page. The scroll callbacks
 * are left empty.
 */
package com.dormelin.Share.picRead;

import android.support.v4.view.ViewPager;

import com.dormelin.ble.R;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    private ImagePagerActivity activity;

    PageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Positions are zero-based, so index 2 of 5 pages is formatted with 3 and 5. With a single
        // image the text stays empty.
        String text = activity.getString(R.string.viewpager_indicator, position + 1, activity.pager.getAdapter().getCount());
        activity.indicatorView.setText(activity.imageCount == 1 ? "" : text);
    }
}
