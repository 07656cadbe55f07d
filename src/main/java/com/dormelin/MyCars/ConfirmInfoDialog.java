/*
 * Shows the confirm layout in a translucent, untitled style and, on creation, stores its title and
 * confirm views into the activity's confirmTitleView and confirmButtonView fields. Those fields
 * are filled only once the dialog has been created, which show() triggers.
 */
package com.dormelin.MyCars;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * An information dialog with only an OK button.
 */
public final class ConfirmInfoDialog extends AlertDialog {

	private CheckVActivity activity;
	
	public ConfirmInfoDialog(CheckVActivity a, Context context) {
		super(context, R.style.Translucent_NoTitle);
		activity = a;
	}
	
	@Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinformation_dialog_confirm);
        activity.confirmTitleView = (TextView) findViewById(R.id.titleTv);
        activity.confirmButtonView = (TextView) findViewById(R.id.confirmTv);
    }
}
