/*
 * Closes the activity's shared dialog without touching any other state, unlike HideDialogListener,
 * which also hides the overlay.
 */
package com.dormelin.MyCars.MusicSetting;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	private MusicAlbumActivity activity;

	DismissDialogListener(MusicAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.dialog.dismiss();
	}
}
