/*
 * Click handler that dismisses ForgetPasswordActivity's callDialog, so that field must be set
 * before any click arrives.
 */
package com.dormelin.login;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	private ForgetPasswordActivity activity;
	
	DialogDismissListener(ForgetPasswordActivity fpActivity) {
		activity = fpActivity;
	}
	
	public void onClick(View arg0) {
		activity.callDialog.dismiss();
	}

}
