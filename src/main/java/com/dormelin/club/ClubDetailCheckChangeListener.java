/*
 * Passes a toggle change on the club detail screen to ClubDetailActivity.updateDisturbState, but
 * only while the activity's joinState is nonzero; at zero the change is ignored.
 */
package com.dormelin.club;

import android.widget.CompoundButton;

final class ClubDetailCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	private ClubDetailActivity activity;

	ClubDetailCheckChangeListener(ClubDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (activity.joinState != 0) {
			ClubDetailActivity.updateDisturbState(activity, isChecked);
		}
	}

}
