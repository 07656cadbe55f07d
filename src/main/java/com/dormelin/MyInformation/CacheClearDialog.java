package com.dormelin.MyInformation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * The confirm dialog of ConfigActivity's exit row ("log out?"). Its confirm and cancel views are
 * handed to the activity as dialogOkText and dialogCancelText, which wires them after show().
 */
final class CacheClearDialog extends Dialog {
    private ConfigActivity activity;

    CacheClearDialog(ConfigActivity activity, Context context) {
        super(context, R.style.Translucent_NoTitle);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinformation_dialog);
        ((TextView) findViewById(R.id.titleTv)).setText(R.string.myinformation_config_exit_confirm);
        activity.dialogOkText = (TextView) findViewById(R.id.confirmTv);
        activity.dialogCancelText = (TextView) findViewById(R.id.cancleTv);
    }
}
