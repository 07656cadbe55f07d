/*
 * Builds the translucent, title-less confirm dialog from the myinformation_dialog layout. It hands
 * the dialog's title, confirm and cancel text views to the activity, which fills them in and wires
 * them up.
 */
package com.dormelin.MyCars.MusicSetting;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.ble.R;

public final class MusicAlbumDialog extends AlertDialog {
	private MusicAlbumActivity activity;

	public MusicAlbumDialog(MusicAlbumActivity activity, Context context) {
		super(context, R.style.Translucent_NoTitle);
		this.activity = activity;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_dialog);
		// These activity fields are set only when onCreate runs, on the dialog's first create or
		// show, so they stay unset before that.
		activity.titleTv = ((TextView) findViewById(R.id.titleTv));
		activity.confirmTv = ((TextView) findViewById(R.id.confirmTv));
		activity.cancelTv = ((TextView) findViewById(R.id.cancleTv));
	}
}
