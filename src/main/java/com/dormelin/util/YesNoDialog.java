/*
 * Two-button confirm dialog with a scrollable title and public views that the caller fills after
 * show(). Its confirm view runs the public callback through ConfirmActionListener. setConfirmText,
 * setCancelText and setTitle write into views that exist only after onCreate, so the dialog must
 * be shown first.
 */
package com.dormelin.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.dormelin.ble.R;

public final class YesNoDialog extends Dialog {
	public TextView titleView;
	public TextView confirmView;
	public TextView cancelView;

	public UpdateDialogListener callback;

	public YesNoDialog(Context context) {
		super(context, R.style.Translucent_NoTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_dialog);
        setCanceledOnTouchOutside(false);

		titleView = (TextView) findViewById(R.id.titleTv);
		titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
		confirmView = (TextView) findViewById(R.id.confirmTv);
		cancelView = (TextView) findViewById(R.id.cancleTv);

		cancelView.setOnClickListener(new DismissListener(this));
		confirmView.setOnClickListener(new ConfirmActionListener(this));
		cancelView.setOnClickListener(new UpdateDialogClickListener(this));
	}
	
	public void setConfirmText() {
		confirmView.setText(R.string.dialog_yes);
	}
	
	public void setCancelText() {
		cancelView.setText(R.string.dialog_no);
	}

	@Override
	public void setTitle(int resid) {
		titleView.setText(resid);
	}
}
