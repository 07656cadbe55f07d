/*
 * Click handler that only dismisses the confirm dialog of ClubDetailActivity and takes no other
 * action.
 */
package com.dormelin.club;

import android.view.View;

final class ClubDetailDismissClickListener implements View.OnClickListener {
	
	private ClubDetailActivity activity;

	ClubDetailDismissClickListener(ClubDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
