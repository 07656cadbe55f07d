package com.dormelin.Find;

import android.view.View;

/**
 * Confirm button of the confirm dialog: closes it, then starts sharing.
 */
final class SubmitClickListener implements View.OnClickListener{
	private EventsDetailActivity activity;

	SubmitClickListener(EventsDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.confirmDialog.dismiss();
		activity.shareTask();
	}
}
