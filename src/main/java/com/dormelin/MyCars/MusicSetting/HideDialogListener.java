/*
 * Closes the dialog and hides the activity's overlay view, clearing the static overlayShown flag
 * so it matches the hidden view.
 */
package com.dormelin.MyCars.MusicSetting;

import android.view.View;

final class HideDialogListener implements View.OnClickListener {
	private MusicAlbumActivity activity;

	HideDialogListener(MusicAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MusicAlbumActivity.overlayShown = false;
		activity.overlayView.setVisibility(View.GONE);
		activity.dialog.dismiss();
	}
}
