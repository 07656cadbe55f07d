/*
 * Click handler that finishes the device search activity, with whatever result was last set.
 */
package com.dormelin.MyCars;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {
	private SearchDevicesActivity activity;

	CloseActivityListener(SearchDevicesActivity searchDevicesActivity) {
		this.activity = searchDevicesActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
