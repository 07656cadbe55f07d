package com.dormelin.Find;

import android.view.View;

/**
 * Confirm button of the delete-event dialog: closes it, then deletes the event.
 */
final class SubmitClickListener implements View.OnClickListener{
	private EventsDetailActivity activity;

	SubmitClickListener(EventsDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.confirmDialog.dismiss();
		EventsDetailActivity.deleteTask(activity);
	}
}
