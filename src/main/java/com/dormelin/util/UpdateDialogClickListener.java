/*
 * Click listener that calls the YesNoDialog's callback onCancel when a callback is set, and does
 * nothing otherwise; it does not close the dialog itself.
 */
package com.dormelin.util;

import android.view.View;

final class UpdateDialogClickListener implements View.OnClickListener {
	
	private YesNoDialog dialog;

	UpdateDialogClickListener(YesNoDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		if (dialog.callback != null){
			dialog.callback.onCancel();
		}
	}

}
