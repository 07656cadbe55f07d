/*
 * Untitled dialog in a translucent style whose title shows the too-many-failures string. onCreate
 * hands its confirm and cancel text views to the activity fields changeToChineseText and
 * changeToEnglishText, so those fields hold these views only once the dialog has been created.
 */
package com.dormelin.MyCars.MusicSetting;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.ble.R;

public final class FailTimesDialog extends AlertDialog {

	private MusicSettingActivity activity;
	private TextView titleView;

	public FailTimesDialog(MusicSettingActivity activity,
			Context context) {
		super(context, R.style.Translucent_NoTitle);
		this.activity = activity;
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.myinformation_dialog);
		this.titleView = ((TextView) findViewById(R.id.titleTv));
		this.activity.changeToChineseText = ((TextView) findViewById(R.id.confirmTv));
		this.activity.changeToEnglishText = ((TextView) findViewById(R.id.cancleTv));
		this.titleView.setText(this.activity
				.getString(R.string.src_failtimetoomuch));
	}
}
