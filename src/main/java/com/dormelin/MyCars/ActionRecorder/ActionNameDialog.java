/*
 * Dialog styled with R.style.Translucent_NoTitle that inflates the name-input layout and, in
 * onCreate, stores its confirmTv, cancleTv and nameEt views in the activity's fields. Those fields
 * stay null until the dialog is first created. ControlClickListener and UiUpdateHandler then fill
 * the name and attach save and cancel listeners to them.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.ble.R;

public final class ActionNameDialog extends Dialog {

    private ActionRecorderActivity activity;
    private TextView titleView;

    public ActionNameDialog(ActionRecorderActivity activity, Context context) {
        super(context, R.style.Translucent_NoTitle);
        this.activity = activity;
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycar_input_dialog);

        titleView = (TextView) findViewById(R.id.titleTv);
        activity.dialogTitleTextView = (TextView) findViewById(R.id.confirmTv);
        activity.dialogHintTextView = (TextView) findViewById(R.id.cancleTv);
        activity.actionNameEdit = (EditText) findViewById(R.id.nameEt);
        titleView.setText(R.string.mycar_action_inputDialog_title);
    }
}
