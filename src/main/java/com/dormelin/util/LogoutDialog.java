/*
 * Untitled translucent confirm dialog for logout that sets its own title text and publishes its
 * confirm view through LogoutHelper.confirmView.
 */
package com.dormelin.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.ble.R;

public final class LogoutDialog extends Dialog {
    private TextView titleView;

    private Context context;

    public LogoutDialog(Context context) {
        super(context, R.style.Translucent_NoTitle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinformation_dialog_confirm);

        titleView = (TextView) findViewById(R.id.titleTv);
        // LogoutHelper attaches its click listener to this view after show(), which is what runs
        // onCreate and sets the field.
        LogoutHelper.confirmView = (TextView) findViewById(R.id.confirmTv);

        titleView.setText(context.getString(R.string.src_logout));
    }
}
