/*
 * Keeps CarSpeedFragment's two page-indicator dots in step with the ViewPager. Page 0 lights the
 * first dot and any other page lights the second, so exactly two pages are assumed. The scroll
 * callbacks are left empty.
 */
package com.dormelin.module.Cars;

import android.support.v4.view.ViewPager;

import com.dormelin.ble.R;

final class CarSpeedPageChangeListener implements ViewPager.OnPageChangeListener {
    private CarSpeedFragment fragment;

    CarSpeedPageChangeListener(CarSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            fragment.mVSpeedVp1.setBackgroundResource(R.drawable.white_circle);
            fragment.mVSpeedVp2.setBackgroundResource(R.drawable.gray_circle);
        } else {
            fragment.mVSpeedVp2.setBackgroundResource(R.drawable.white_circle);
            fragment.mVSpeedVp1.setBackgroundResource(R.drawable.gray_circle);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
