/*
 * Click handler that ends the guide immediately, whichever page is selected.
 */
package com.dormelin.login;

import android.view.View;

final class GuideNextClickListener implements View.OnClickListener {
	private GuideActivity activity;
	
	GuideNextClickListener(GuideActivity gActivity) {
		activity = gActivity;
	}
	
	public void onClick(View arg0) {
		activity.finishGuide();
	}

}
