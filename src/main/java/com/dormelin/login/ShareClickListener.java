/*
 * Opens a ShareInfo's link in WebViewActivity with a slide transition, using the load activity
 * held by LoadHandler. Title and url come from the ShareInfo captured when the listener was built,
 * not from the activity's current fields.
 */
package com.dormelin.login;

import android.content.Intent;
import android.view.View;

import com.dormelin.MyInformation.WebViewActivity;
import com.dormelin.ble.R;

final class ShareClickListener implements View.OnClickListener {
	private LoadHandler parent;
	private ShareInfo info;
	
	ShareClickListener(LoadHandler handler, ShareInfo shareInfo) {
		parent = handler;
		info = shareInfo;
	}
	
	public void onClick(View arg0) {
		Intent intent = new Intent(parent.activity, WebViewActivity.class);
		intent.putExtra("title", info.getTitle());
		intent.putExtra("url", info.getUrl());
		parent.activity.startActivity(intent);
		parent.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

}
