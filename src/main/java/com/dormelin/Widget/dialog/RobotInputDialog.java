/*
 * Shows a non-dismissable input dialog with a title, a name field and confirm and cancel text
 * views, and exposes those views as public fields that onCreate fills. The fields stay null until
 * the dialog is created, which Android does on the first show().
 */
package com.dormelin.Widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.ble.R;

public final class RobotInputDialog extends Dialog {

    public TextView titleView, confirmView, cancelView;
    public EditText nameInput;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycar_input_for_robot_dialog);
        // Taps outside the dialog do not close it, so the user has to pick confirm or cancel.
        setCanceledOnTouchOutside(false);
        titleView = (TextView) findViewById(R.id.titleTv);
        confirmView = (TextView) findViewById(R.id.confirmTv);
        cancelView = (TextView) findViewById(R.id.cancleTv);
        nameInput = (EditText) findViewById(R.id.nameEt);
    }

    public RobotInputDialog(Context context) {
        super(context, R.style.Translucent_NoTitle);
    }
}
