/*
 * Tells NearbySCVfriendActivity which pager page is shown; only page selection acts, as the scroll
 * callbacks do nothing.
 */
package com.dormelin.Play;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener
{
	private NearbySCVfriendActivity activity;
	
	PageChangeListener(NearbySCVfriendActivity activity)
	{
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
		// Stores a 1-based page number, e.g. position 0 gives currentPage 1, and sets it before
		// updatePage runs.
		activity.currentPage = (position + 1);
		activity.updatePage();
	}
	
}
