/*
 * Every click except back needs a phone number. Asking for a code starts a one-minute wait driven
 * by a delayed handler message. Submit posts phone, code and new password as one JSON string, and
 * onDestroy cancels the pending message.
 */
package com.dormelin.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.network.RequestParams;

import org.json.JSONObject;

import cn.smssdk.SMSSDK;

/**
 * Resets the password with the phone number: a code is asked of the SMS service (the button waits
 * 60 s before it can ask again, ResendCodeHandler message 3), then phone, code and new password are sent to the
 * forget-password endpoint; ModifyPhoneCallback closes the screen on success.
 */
public class ForgetPasswordWithPhoneActivity extends CommonActivity implements View.OnClickListener {
    Button getCodeButton;
    private Button submitButton;
    private ImageButton backButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private final ResendCodeHandler handler = new ResendCodeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_phone);
        ((TextView) findViewById(R.id.titleTx)).setText(getString(R.string.forget_password));
        backButton = (ImageButton) findViewById(R.id.backBtn);
        phoneEdit = (EditText) findViewById(R.id.phoneEditText);
        codeEdit = (EditText) findViewById(R.id.verificationEditText);
        passwordEdit = (EditText) findViewById(R.id.passwordEditText);
        getCodeButton = (Button) findViewById(R.id.getCodeButton);
        submitButton = (Button) findViewById(R.id.submitButton);
        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read before any branch so that the empty check covers both the code request and submit.
        String phone = phoneEdit.getText().toString().trim();
        if (v == backButton) {
            finish();
        } else if (phone.isEmpty()) {
            Toast.makeText(this, getString(R.string.src_phonenull), Toast.LENGTH_SHORT).show();
        } else if (v == getCodeButton) {
            // During the wait, taps do nothing because the listener is removed, not only the
            // background changed. The delayed message 3 is the only thing here that ends the wait.
            SMSSDK.getVerificationCode(phone);
            getCodeButton.setBackgroundResource(R.drawable.verification_unpress_btn);
            getCodeButton.setOnClickListener(null);
            handler.sendEmptyMessageDelayed(3, 60000);
        } else if (v == submitButton) {
            LoadingDialogUtil.showLoading(this);
            RequestParams params = new RequestParams();
            try {
                // Phone and code are trimmed, but the password is sent as typed, so leading or
                // trailing spaces become part of it. The body is JSON text in the form field
                // "data".
                params.put("data", new JSONObject().put("phone", phone).put("code", codeEdit.getText().toString().trim())
                        .put("password", passwordEdit.getText().toString()).toString());
                HttpUtils.postForm(ApiUrls.FORGET_PASSWORD_URL, params, new ModifyPhoneCallback(this));
            } catch (Exception e) {
                // The loading dialog is hidden here only when building or posting the request
                // throws. Otherwise ModifyPhoneCallback receives the reply.
                LoadingDialogUtil.hideLoading();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending message 3 so that the handler does not touch the button after the
        // screen is destroyed.
        handler.removeMessages(3);
        super.onDestroy();
    }
}
