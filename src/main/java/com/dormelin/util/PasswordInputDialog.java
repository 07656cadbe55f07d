/*
 * Password prompt dialog that exposes confirm, cancel and reset-password views and the input field
 * as public fields, filled when onCreate runs on first show.
 */
package com.dormelin.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.ble.R;

public final class PasswordInputDialog extends Dialog {
	public TextView confirmView;
	public TextView cancelView;
	public TextView resetPasswordView;
	public EditText passwordInput;

	public PasswordInputDialog(Context context) {
		// Uses the default dialog theme, while every other dialog in this package passes
		// Translucent_NoTitle.
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mycar_input_password_dialog);
        setCanceledOnTouchOutside(false);

		confirmView = (TextView) findViewById(R.id.confirmTv);
		cancelView = (TextView) findViewById(R.id.cancleTv);
		resetPasswordView = (TextView) findViewById(R.id.resetPasswordTv);
		passwordInput = (EditText) findViewById(R.id.nameEt);
	}
}
