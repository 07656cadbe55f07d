/*
 * Single-button notice dialog whose public title and confirm views the caller fills and wires
 * after show().
 */
package com.dormelin.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.dormelin.ble.R;

public final class NoticeDialog extends Dialog {
	public TextView titleView;
	public TextView confirmView;

	public NoticeDialog(Context context) {
		super(context, R.style.Translucent_NoTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_dialog_confirm);
        setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes it, so the caller's confirm listener must
        // dismiss it.
        setCancelable(false);

		titleView = (TextView) findViewById(R.id.titleTv);
		// Lets a long title scroll inside its view.
		titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
		confirmView = (TextView) findViewById(R.id.confirmTv);
	}
}
