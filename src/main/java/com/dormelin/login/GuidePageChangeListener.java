/*
 * Keeps GuideActivity.currentPage equal to the pager's selected index, which
 * GuideFinishClickListener reads; scroll and scroll-state events are ignored.
 */
package com.dormelin.login;

import android.support.v4.view.ViewPager;

public final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	private GuideActivity activity;
	
	public GuidePageChangeListener(GuideActivity gActivity) {
		activity = gActivity;
	}

    public void onPageScrollStateChanged(int arg0) {
         
    }
 
    public void onPageScrolled(int arg0, float arg1, int arg2) {
         
    } 
     
    public void onPageSelected(int arg0) {
        activity.currentPage = arg0;
    }

}
