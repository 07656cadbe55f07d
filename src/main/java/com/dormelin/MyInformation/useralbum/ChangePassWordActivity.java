/*
 * Changes the account password. On submit, the old, new and confirmation fields are checked in
 * turn. Only when all checks pass is a form posted to CHANGE_PASSWORD with the device-bound token
 * and both passwords, each passed through PasswordCipher.encrypt twice, with
 * ChangePasswordCallback handling the reply.
 */
package com.dormelin.MyInformation.useralbum;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppUtils;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.PasswordCipher;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassWordActivity extends CommonActivity implements View.OnClickListener {
    private EditText newPasswordEdit;
    private EditText oldPasswordEdit;
    private EditText confirmEdit;
    Button submitButton;
    private ImageButton backButton;
    String savedPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepw);

        submitButton = (Button) findViewById(R.id.register_success);
        newPasswordEdit = (EditText) findViewById(R.id.password);
        oldPasswordEdit = (EditText) findViewById(R.id.oldpw);
        confirmEdit = (EditText) findViewById(R.id.affirmpassword);
        backButton = (ImageButton) findViewById(R.id.backBtn);

        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Set only when all checks pass; it alone decides whether the request is sent.
        boolean valid = false;
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.register_success:
                // The submit button stays unclickable from here on. The else branch below
                // re-enables it whenever the input fails a check, and the catch blocks do so when
                // building or sending throws.
                submitButton.setClickable(false);
                String oldPassword = oldPasswordEdit.getText().toString();
                String newPassword = newPasswordEdit.getText().toString();
                String confirmPassword = confirmEdit.getText().toString();

                // Checks run in this order, each with its own toast: all three fields non-empty,
                // all at least six characters per hasMinLength6, the new password alphanumeric,
                // all three alphanumeric, and the new password equal to the confirmation.
                if (AppUtils.isNotNullOrEmpty(oldPassword) && AppUtils.isNotNullOrEmpty(newPassword) && AppUtils.isNotNullOrEmpty(confirmPassword)) {

                    if (
                            AppUtils.hasMinLength6(newPassword)
                                    && AppUtils.hasMinLength6(confirmPassword)
                                    && AppUtils.hasMinLength6(oldPassword)) {
                        if (!AppUtils.isAlphanumeric(newPassword)) {
                            Toast.makeText(ChangePassWordActivity.this, this.getString(R.string.src_pwmakeupwith), Toast.LENGTH_SHORT).show();
                            AppUtils.dismissLoading();
                        } else if (AppUtils.isAlphanumeric(newPassword) && AppUtils.isAlphanumeric(confirmPassword) && AppUtils.isAlphanumeric(oldPassword)) {
                            // Example: new "abc123" with confirmation "abc124" passes every
                            // earlier check but fails here, so valid stays false and only the
                            // mismatch toast appears.
                            if (newPassword.equals(confirmPassword)) {
                                valid = true;
                            } else {
                                Toast.makeText(ChangePassWordActivity.this, getString(R.string.src_pwnotsame), Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            NetworkChecker.showHint(ChangePassWordActivity.this);
                        }
                    } else {

                        Toast.makeText(ChangePassWordActivity.this, getString(R.string.src_pwnull), 2000).show();
                    }
                } else {
                    Toast.makeText(ChangePassWordActivity.this, getString(R.string.src_allnull), 2000).show();
                }
                if (valid) {
                    DeviceInfo d = new DeviceInfo();
                    RequestParams params = new RequestParams();
                    // The token is the session token and device id joined by '@', encoded with
                    // TokenEncoder.
                    String temp = AppConfig.token + "@" + d.getDeviceId();
                    String token = TokenEncoder.encode(temp);
                    params.put("token", token);
                    JSONObject jsonObject = new JSONObject();

                    try {
                        // Each password is encrypted twice, with the output of the first encrypt
                        // as the input to the second.
                        jsonObject.put("newPassword", PasswordCipher.encrypt(PasswordCipher.encrypt(newPassword)));
                        jsonObject.put("oldPassword", PasswordCipher.encrypt(PasswordCipher.encrypt(oldPassword)));
                    } catch (JSONException e) {
                        submitButton.setClickable(true);
                        e.printStackTrace();
                    }
                    params.put("data", jsonObject.toString());
                    try {
                        HttpUtils.postForm(ApiUrls.CHANGE_PASSWORD,
                                params, new ChangePasswordCallback(
                                        ChangePassWordActivity.this));
                    } catch (Exception e) {
                        submitButton.setClickable(true);
                        e.printStackTrace();
                    }
                } else {
                    submitButton.setClickable(true);
                }
                break;
        }
    }
}
