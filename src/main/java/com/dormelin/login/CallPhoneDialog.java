/*
 * Call prompt for ForgetPasswordActivity. On creation it inflates the dialog layout, sets the
 * title text and colour, and hands its confirm and cancel TextViews to the activity's fields with
 * call and no labels.
 */
package com.dormelin.login;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.ble.R;

public final class CallPhoneDialog extends AlertDialog {
	private TextView titleView;
	private ForgetPasswordActivity activity;

	public CallPhoneDialog(ForgetPasswordActivity context, Context theme) {
		super(theme, R.style.Translucent_NoTitle);
		activity = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_dialog);
		titleView = (TextView) findViewById(R.id.titleTv);
		// The activity's confirmText and cancelText stay unset until this runs on the dialog's
		// first show, so listeners can only be attached to them after show().
		activity.confirmText = (TextView) findViewById(R.id.confirmTv);
		activity.cancelText = (TextView) findViewById(R.id.cancleTv);
		titleView.setText("    4000-0000-00    ");
		titleView.setTextColor(activity.getResources().getColor(R.color.dialcolor));
		activity.confirmText.setText(activity.getString(R.string.src_call));
		activity.cancelText.setText(activity.getString(R.string.no));
	}



}
