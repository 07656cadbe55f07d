/*
 * Shows the two-button layout in a translucent, untitled style and, on creation, stores its title,
 * confirm and cancel views into the activity's titleView, confirmView and cancelView fields. The
 * activity can use them only after the dialog has been created by show().
 */
package com.dormelin.MyCars;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * An information confirmation dialog with both OK and Cancel.
 */
public final class InfoDialog extends AlertDialog {
	
	private CheckVActivity activity;
	
	public InfoDialog(CheckVActivity a, Context context) {
		super(context, R.style.Translucent_NoTitle);
		activity = a;
	}
	
	@Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinformation_dialog);
        activity.titleView = (TextView) findViewById(R.id.titleTv);
        activity.confirmView = (TextView) findViewById(R.id.confirmTv);
        activity.cancelView = (TextView) findViewById(R.id.cancleTv);
    }
}
