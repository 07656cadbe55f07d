/*
 * Click handler that ends the guide when currentPage, kept up to date by GuidePageChangeListener,
 * is index 2.
 */
package com.dormelin.login;

import android.view.View;

final class GuideFinishClickListener implements View.OnClickListener {
	private GuideActivity activity;
	
	GuideFinishClickListener(GuideActivity gActivity) {
		activity = gActivity;
	}
	
	public void onClick(View arg0) {
		// only reacts on the last guide page
		if(activity.currentPage == 2) {
    		activity.finishGuide();
    	}
	}

}
