/*
 * Opens the banner link in WebViewActivity with a slide transition. It reads the title and url
 * from the load activity's tag and subtitle fields when the click happens, so it follows whatever
 * BannerCallback stored last.
 */
package com.dormelin.login;

import android.content.Intent;
import android.view.View;

import com.dormelin.MyInformation.WebViewActivity;
import com.dormelin.ble.R;

final class BannerClickListener implements View.OnClickListener {
	private BannerCallback owner;
	
	BannerClickListener(BannerCallback bannerCallback) {
		owner = bannerCallback;
	}

	public void onClick(View arg0) {
		Intent intent = new Intent(owner.activity, WebViewActivity.class);
		intent.putExtra("title", owner.activity.tag);
		intent.putExtra("url", owner.activity.subtitle);
		owner.activity.startActivity(intent);
		owner.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

}
