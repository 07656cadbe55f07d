/*
 * Translucent input dialog on the same layout and view ids as InputDialog, with public view fields
 * set in onCreate.
 */
package com.dormelin.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.ble.R;

public final class NameInputDialog extends Dialog {
	public TextView titleView;
	public TextView confirmView;
	public TextView cancelView;
	public EditText nameInput;


    public NameInputDialog(Context context) {
		super(context, R.style.Translucent_NoTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike InputDialog, it leaves outside-touch cancelling at the Dialog default, and the
		// fields stay null until the first show.
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mycar_input_dialog);

		titleView = (TextView) findViewById(R.id.titleTv);
		confirmView = (TextView) findViewById(R.id.confirmTv);
		cancelView = (TextView) findViewById(R.id.cancleTv);
		nameInput = (EditText) findViewById(R.id.nameEt);
	}
}
