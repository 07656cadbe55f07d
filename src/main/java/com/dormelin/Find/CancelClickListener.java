/*
 * Cancel button of the activity's confirm dialog: it only dismisses the dialog, so nothing is
 * sent.
 */
package com.dormelin.Find;

import android.view.View;

final class CancelClickListener implements View.OnClickListener{
	private EventsDetailActivity activity;

	CancelClickListener(EventsDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
