package com.dormelin.module.Robot;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * The firmware screen's result dialog (sent, or failed): a message and one button, handed to the
 * activity when it is first shown.
 */
final class RouteInfoSuccessListener extends AlertDialog {
	private final RobotFirmwareUpgradeActivity activity;

	RouteInfoSuccessListener(RobotFirmwareUpgradeActivity activity, Context context) {
		super(context, R.style.Translucent_NoTitle);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_dialog);
		activity.dialogMessage = (TextView) findViewById(R.id.titleTv);
		activity.positiveButton = (TextView) findViewById(R.id.confirmTv);
		findViewById(R.id.cancleTv).setVisibility(View.GONE);
	}
}
