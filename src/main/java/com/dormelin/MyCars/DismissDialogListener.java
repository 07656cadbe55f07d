/*
 * Click listener that only dismisses the dialog of AddOfficialLightForV8Activity, taking no other
 * action.
 */
package com.dormelin.MyCars;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

	private AddOfficialLightForV8Activity activity;

	DismissDialogListener(AddOfficialLightForV8Activity addOfficialLightActivity){
		this.activity = addOfficialLightActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
	
}
