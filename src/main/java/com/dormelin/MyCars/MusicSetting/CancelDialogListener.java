/*
 * Dismisses the activity's shared dialog, reading activity.dialog at click time so whichever
 * dialog is stored there is closed.
 */
package com.dormelin.MyCars.MusicSetting;

import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
	private MusicAlbumActivity activity;

	CancelDialogListener(MusicAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.dialog.dismiss();
	}
}
