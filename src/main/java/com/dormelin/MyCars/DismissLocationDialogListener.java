/*
 * Click handler that only dismisses the search screen's location dialog. No toast is shown and
 * scanning is left untouched.
 */
package com.dormelin.MyCars;

import android.view.View;

final class DismissLocationDialogListener implements View.OnClickListener {
	private SearchDevicesActivity activity;

	DismissLocationDialogListener(SearchDevicesActivity searchDevicesActivity) {
		this.activity = searchDevicesActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.locationDialog.dismiss();
	}
}
