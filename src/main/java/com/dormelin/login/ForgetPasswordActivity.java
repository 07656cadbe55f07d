/*
 * One click listener drives the screen. Submit checks the network and the address and posts it,
 * the call button opens a dialog whose confirm text dials, and back closes with a slide animation.
 * The submit button stays unclickable while a request runs.
 */
package com.dormelin.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppUtils;
import com.dormelin.util.BasePlainActivity;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.network.RequestParams;

import org.json.JSONObject;

/**
 * Forgot password: sends the e-mail address to the server, which mails a new password
 * (ForgetPasswordCallback closes the screen on success). The service line is offered in a
 * CallPhoneDialog, whose views the dialog puts in confirmText and cancelText.
 */
public class ForgetPasswordActivity extends BasePlainActivity implements View.OnClickListener
{
    Button submitButton;
    private EditText emailEditText;
    private TextView callButton;
    private ImageButton backButton;
    CallPhoneDialog callDialog;
    TextView confirmText;
    TextView cancelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ((TextView) findViewById(R.id.titleTx)).setText(getString(R.string.forget_password));
        backButton = (ImageButton) findViewById(R.id.backBtn);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        submitButton = (Button) findViewById(R.id.submitButton);
        callButton = (TextView) findViewById(R.id.callButton);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            if (NetworkChecker.isBlocked()) {
                return;
            }
            String email = emailEditText.getText().toString().trim();
            // Only emptiness is checked, so any non-blank text is sent as the address.
            if (email.isEmpty()) {
                Toast.makeText(this, getString(R.string.src_email_error), Toast.LENGTH_LONG).show();
                return;
            }
            // Stops repeat submits while the request runs. Within this method the button becomes
            // clickable again only in the catch below.
            submitButton.setClickable(false);
            AppUtils.showLoading(this);
            RequestParams params = new RequestParams();
            try {
                params.put("data", new JSONObject().put("email", email).toString());
                HttpUtils.postForm(ApiUrls.FORGET_PASSWORD_URL, params, new ForgetPasswordCallback(this));
            } catch (Exception e) {
                AppUtils.dismissLoading();
                submitButton.setClickable(true);
            }
        } else if (v == callButton) {
            // A new dialog is built on each click. The listeners are attached after show() because
            // the dialog is what fills in confirmText and cancelText.
            callDialog = new CallPhoneDialog(this, this);
            callDialog.show();
            cancelText.setOnClickListener(new DialogDismissListener(this));
            // Clicks are told apart by identity, so the confirmText branch is reached only after
            // this listener has been set on that view.
            confirmText.setOnClickListener(this);
        } else if (v == confirmText) {
            callDialog.dismiss();
            // ACTION_DIAL opens the dialer with the number filled in, and the user still places
            // the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
        } else if (v == backButton) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }
}
