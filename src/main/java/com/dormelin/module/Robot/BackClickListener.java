package com.dormelin.module.Robot;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * The firmware screen's question dialog (latest version, start, interrupt, quit): a message with
 * confirm and cancel, whose views it hands to the activity when it is first shown.
 */
final class BackClickListener extends AlertDialog {
	private final RobotFirmwareUpgradeActivity activity;

	BackClickListener(RobotFirmwareUpgradeActivity activity, Context context) {
		super(context, R.style.Translucent_NoTitle);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_dialog);
		activity.dialogMessage = (TextView) findViewById(R.id.titleTv);
		activity.positiveButton = (TextView) findViewById(R.id.confirmTv);
		activity.negativeButton = (TextView) findViewById(R.id.cancleTv);
	}
}
