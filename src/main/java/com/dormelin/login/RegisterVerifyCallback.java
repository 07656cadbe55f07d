package com.dormelin.login;

import android.content.Context;
import android.view.View;

import com.dormelin.JavaBean.NodeMessage;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.network.NetworkCallback;

/**
 * Handles the reply to the email-code request sent from RegisterActivity.
 */
final class RegisterVerifyCallback extends NetworkCallback
{
    private RegisterActivity activity;



    RegisterVerifyCallback(RegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String string, NodeMessage nodeMessage) {
        // The server message is shown for every result; a refusal gives the button back.
        ToastUtils.showToast(activity, nodeMessage.message);
        if (nodeMessage.code == null || !nodeMessage.code.contains("N")) {
            onFailure();
        }
    }

    @Override
    public final void onFinish() {
        // Hides the progress layout that the code-button click showed.
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onFailure() {
        // Restores the click listener but leaves canResend false. Handler message 9 will not
        // re-enable the button until message 3 arrives (60 s after the request).
        activity.verificationButton.setOnClickListener(activity);
        activity.verificationButton.setBackgroundResource(R.drawable.confirm_red_unpress_btn);
        activity.verificationButton.setTextColor(activity.getResources().getColor(
                R.color.light_white));
    }
}
