/*
 * Closes WebViewActivity on its back button. The slide-back exit animation is played only when
 * communityFlag is false; otherwise the default transition is used.
 */
package com.dormelin.MyInformation;

import android.view.View;

import com.dormelin.ble.R;

/**
 * WebView返回键的listener
 */
final class WebViewBackListener implements View.OnClickListener {
	
	private WebViewActivity activity;
	
	WebViewBackListener(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		if(! activity.communityFlag) {
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}
	
}
