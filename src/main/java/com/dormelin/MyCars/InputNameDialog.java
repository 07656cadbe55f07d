/*
 * Dialog for entering a car name. On creation it inflates its layout and stores its confirm text
 * view, cancel text view and name field into the activity's titleView, subtitleView and
 * carNameEdit, which this class fills only when onCreate runs on the first show();
 * ModifyClickListener therefore calls show() before it touches them.
 */
package com.dormelin.MyCars;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.ble.R;

public final class InputNameDialog extends Dialog {

	private TextView titleView;
	
	private CarManagerActivity activity;
	
	public InputNameDialog(CarManagerActivity carManagerActivity, Context context) {
		super(context, R.style.Translucent_NoTitle);
		activity = carManagerActivity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar_input_dialog);

		titleView = (TextView) findViewById(R.id.titleTv);
		activity.titleView = (TextView) findViewById(R.id.confirmTv);
		activity.subtitleView = (TextView) findViewById(R.id.cancleTv);
		activity.carNameEdit = (EditText) findViewById(R.id.nameEt);
		
		titleView.setText(R.string.mycar_manager_inputDialog_title);
	}
	
}
