/*
 * Main-thread handler for ModifyPhoneActivity: a message with what 3 restores the verification
 * button's background, sets its text to the get-again string and makes the activity its click
 * listener again; other messages are ignored.
 */
package com.dormelin.MyInformation.useralbum;

import android.os.Handler;
import android.os.Message;

import com.dormelin.ble.R;

/** 修改手机页面的处理器 */
final class ModifyPhoneHandler extends Handler {
    private ModifyPhoneActivity activity;
    ModifyPhoneHandler(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override public final void handleMessage(Message message) {
        if (message.what == 3) {
            activity.verifyButton.setBackgroundResource(R.drawable.verification_btn);
            activity.verifyButton.setText(activity.getString(R.string.src_getagain));
            activity.verifyButton.setOnClickListener(activity);
        }
    }
}
