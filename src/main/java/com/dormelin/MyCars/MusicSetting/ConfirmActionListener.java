/*
 * Carries one album's id, name, URL and path into the dialog's confirm button. On click it calls
 * onConfirmAlbum with them, then dismisses the dialog.
 */
package com.dormelin.MyCars.MusicSetting;

import android.view.View;

final class ConfirmActionListener implements View.OnClickListener {
	private MusicAlbumActivity activity;
	private String albumId;
	private String albumName;
	private String albumUrl;
	private String albumPath;

	ConfirmActionListener(MusicAlbumActivity activity, String albumId, String albumName, String albumUrl,
			String albumPath) {
		this.activity = activity;
		this.albumId = albumId;
		this.albumName = albumName;
		this.albumUrl = albumUrl;
		this.albumPath = albumPath;
	}

	@Override
	public final void onClick(View view) {
		// The values were fixed at construction, so later changes to the activity's selection do
		// not affect this click.
		activity.onConfirmAlbum(this.albumId, this.albumName, this.albumUrl, this.albumPath);
		activity.dialog.dismiss();
	}
}
