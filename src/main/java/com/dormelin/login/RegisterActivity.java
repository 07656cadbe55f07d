/*
 * Collects an email, a verification code and a password to create an account, and asks the server
 * to mail a verification code. Edits in the email and code fields post message 9 to
 * RegisterHandler, which enables the code and register buttons once their fields are filled.
 * Requesting a code disables the code button and schedules message 3, which re-enables it 60 s
 * later. The register click checks the passwords locally, then posts the encrypted password and
 * device details to REGISTER_URL, with RegisterResponseCallback handling the reply. The
 * country-code picker answers through onActivityResult under request code 777.
 */
package com.dormelin.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.util.DeviceInfo;
import com.dormelin.ble.R;
import com.dormelin.login.selectCountry.SelectCountryActivity;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppUtils;
import com.dormelin.util.BasePlainActivity;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.PasswordCipher;
import com.dormelin.util.network.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: RegisterActivity.java
 * @Description: 注册
 */
public class RegisterActivity extends BasePlainActivity implements TextWatcher, View.OnClickListener
{

    /**
     * 标题栏
     */
    private ImageButton backButton;


    EditText emailEditText;// 账号
    EditText passwordEditText;// 密码
    EditText confirmPasswordEditText;// 确认密码
    Button registerButton;// 注册
    private TextView titleTextView;// 标题
    private TextView agreementTextView;// 服务声明
    private EditText verificationEditText;// 验证码
    private TextView areaCodeTextView;// 区号
    TextView verificationButton;// 获取验证码
    public RelativeLayout progressLayout;
    String emailText;
    /**
     * Set to false by a code request and back to true only by handler message 3; message 9
     * re-enables the code button only while this is true.
     */
    boolean canResend = true;// ture: 可以获取验证码
    private String countryCode = "86";// 国家码
    int actionCode = 666;
    /**
     * The handler is built with this activity so that its messages 3 and 9 can restyle this
     * screen's buttons.
     */
    private Handler handler = new RegisterHandler(this);

    static {
        int[] errorDescIds = {R.string.smssdk_error_desc_511, R.string.smssdk_error_desc_512,
                R.string.smssdk_error_desc_513, R.string.smssdk_error_desc_514,
                R.string.smssdk_error_desc_515, R.string.smssdk_error_desc_516,
                R.string.smssdk_error_desc_517, R.string.smssdk_error_desc_518,
                R.string.smssdk_error_desc_519, R.string.smssdk_error_desc_520,
                R.string.smssdk_error_desc_521, R.string.smssdk_error_desc_522,
                R.string.smssdk_error_desc_524, R.string.smssdk_error_desc_525};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getString(R.string.smssdk_appkey);
        getString(R.string.smssdk_appsecret);
        registerButton = (Button) findViewById(R.id.registerButton);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        passwordEditText = (EditText) findViewById(R.id.password);
        confirmPasswordEditText = (EditText) findViewById(R.id.affirmpassword);
        titleTextView = (TextView) findViewById(R.id.titleTx);
        agreementTextView = (TextView) findViewById(R.id.reg_protect);
        titleTextView.setText(getString(R.string.layout_reg));
        areaCodeTextView = (TextView) findViewById(R.id.areaCodeTextView);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        verificationEditText = (EditText) findViewById(R.id.verificationEditText);
        verificationButton = (TextView) findViewById(R.id.verificationButton);
        // An absent "login" extra counts as true and keeps the back button; only an explicit false
        // hides it, though the back key still finishes the screen.
        if (!getIntent().getBooleanExtra("login",true)){
            backButton.setVisibility(View.INVISIBLE);
        }
        // Only these two fields are watched, so typing in the password fields posts no message 9
        // and does not re-check the register button.
        emailEditText.addTextChangedListener(this);
        verificationEditText.addTextChangedListener(this);
        registerButton.setTextColor(getResources().getColor(R.color.white));// 默认为红色
        registerButton.setBackgroundResource(R.drawable.confirm_red_button);
        // The register button gets its listener here, so a click is validated even before message
        // 9 restyles the button.
        registerButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        agreementTextView.setOnClickListener(this);
        areaCodeTextView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean boo;
        // Only the first press is consumed, finishing with the slide-out animation; auto-repeated
        // back events fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {

            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            boo = true;

        } else {
            boo = super.onKeyDown(keyCode, event);
        }
        return boo;
    }

    @Override
    public void onClick(View v) {
        if (v == registerButton) {// 注册
            // When NetworkChecker.isBlocked returns true the click does nothing at all.
            if (NetworkChecker.isBlocked()) {
                return;
            }
            // The email is trimmed first, so an entry of only spaces counts as empty.
            if("".equals(emailEditText.getText().toString().trim())){
                Toast.makeText(this, getString(R.string.src_email_error), Toast.LENGTH_LONG).show();
                return;
            }
            String passwordString = passwordEditText.getText().toString();
            String affirmPasswordString = confirmPasswordEditText.getText().toString();

            // Both flags are true when their field holds text; if either field is empty the final
            // else shows src_pwnull.
            boolean p1Null = AppUtils.isNotNullOrEmpty(passwordString);
            boolean p2Null = AppUtils.isNotNullOrEmpty(affirmPasswordString);
            // The checks run in a fixed order: both fields filled, first password accepted by
            // AppUtils.isAlphanumeric, both accepted by hasMinLength6, then equal. The first
            // failure shows its toast and clears this flag, so each click shows at most one toast.
            // Only the first password goes through the character check; the confirmation is
            // checked only for length and equality.
            boolean adequate = true;
            if (p1Null && p2Null) {// 判空
                if (!AppUtils.isAlphanumeric(passwordString)) {
                    Toast.makeText(RegisterActivity.this, getString(R.string.src_pwmakeupwith),
                            Toast.LENGTH_SHORT).show();
                    adequate = false;
                } else {

                    boolean p1Length = AppUtils.hasMinLength6(passwordString);
                    boolean p2Length = AppUtils.hasMinLength6(affirmPasswordString);
                    if (p1Length && p2Length) {
                        if (!passwordString.equals(affirmPasswordString)) {
                            Toast.makeText(RegisterActivity.this,
                                    getString(R.string.src_pwnotsame), Toast.LENGTH_SHORT).show();
                            adequate = false;
                        }
                    } else {
                        Toast.makeText(RegisterActivity.this, getString(R.string.src_pw_short),
                                Toast.LENGTH_SHORT).show();
                        adequate = false;
                    }
                }
            } else {
                Toast.makeText(RegisterActivity.this, getString(R.string.src_pwnull),
                        Toast.LENGTH_LONG).show();
                adequate = false;
            }

            if (adequate) {
                RequestParams requestParams = new RequestParams();
                JSONObject jsonObject = new JSONObject();
                // If a put throws, the loading indicator is dismissed and the request below is
                // still sent with the fields added so far.
                try {
                    jsonObject.put("password",
                            PasswordCipher.encrypt(passwordEditText.getText().toString()));
                    jsonObject.put("registerFrom", 2);
                    jsonObject.put("code", verificationEditText.getText().toString());
                    jsonObject.put("deviceType", "2");
                    // When no device token has been saved in this preferences file, an empty
                    // string is sent.
                    SharedPreferences shared = getSharedPreferences("BaiduPush", 0);
                    jsonObject.put("deviceToken", shared.getString("deviceToken", ""));
                    jsonObject.put("email", emailEditText.getText().toString().trim());
                    jsonObject.put("deviceNumber", DeviceInfo.getDeviceId());
                } catch (JSONException e1) {
                    AppUtils.dismissLoading();
                    e1.printStackTrace();
                }
                // The whole JSON body travels as a single "data" parameter, as in the code request
                // below.
                requestParams.put("data", jsonObject.toString());
                try {
                    HttpUtils.postWithTag(this, ApiUrls.REGISTER_URL, requestParams,
                            new RegisterResponseCallback(this));
                } catch (Exception e) {
                    AppUtils.dismissLoading();
                    e.printStackTrace();
                }
            }
        } else if (v == agreementTextView) {// 协议
            // No "type" extra is passed, so RegisterWebViewActivity loads AGREEMENT_URL as a web
            // address.
            Intent intent = new Intent(this, RegisterWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", ApiUrls.AGREEMENT_URL);
            bundle.putString("title", getString(R.string.src_useragreement));
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v == verificationButton) {// 获取验证码
            if (NetworkChecker.isBlocked()) {
                return;
            }
            if("".equals(emailEditText.getText().toString().trim())){
                Toast.makeText(this, getString(R.string.src_email_error), Toast.LENGTH_LONG).show();
                return;
            }
            // The progress layout stays visible until RegisterVerifyCallback.onFinish hides it.
            progressLayout.setVisibility(View.VISIBLE);
            RequestParams requestParams = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            try {
                // Unlike the register request, this email is sent untrimmed.
                jsonObject.put("email", emailEditText.getText().toString());
                requestParams.put("data", jsonObject.toString());
                HttpUtils.postWithTag(this, ApiUrls.EMAIL_CODE_URL, requestParams,
                        new RegisterVerifyCallback(this, this));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if posting threw. The button stays disabled until
            // RegisterVerifyCallback.onFailure (a failed or refused request) or handler message 3,
            // 60 s after the request, restores its listener.
            canResend = false;
            verificationButton.setBackgroundResource(R.drawable.verification_unpress_btn);
            verificationButton.setTextColor(getResources().getColor(R.color.text_hint));
            verificationButton.setOnClickListener(null);
            // Removing any pending message 3 first means each new request restarts the full 60 s
            // wait.
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, 60000);

        } else if (v == areaCodeTextView) {// 选择国家码
            Intent intent = new Intent(this, SelectCountryActivity.class);
            // 777 is the request code that onActivityResult checks for the picker's answer.
            startActivityForResult(intent, 777);
        } else if (v == backButton) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }



    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Each edit posts message 9 rather than restyling buttons directly, so RegisterHandler
        // re-checks every field in one place.
        handler.sendEmptyMessage(9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data and leaves countryCode unchanged; otherwise its
        // "ccode" extra is stored and shown with a leading "+".
        if (requestCode == 777){
            if (data != null){
                Bundle bundle = data.getExtras();
                countryCode = bundle.getString("ccode");
                areaCodeTextView.setText("+"+countryCode);
            }
        }
    }
}
