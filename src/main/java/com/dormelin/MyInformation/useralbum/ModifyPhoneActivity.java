/*
 * Changes the account's phone number using an SMS code. The verify button asks SMSSDK to text a
 * code to the typed number, then greys its background, drops its click listener and schedules
 * message 3 on ModifyPhoneHandler 60 seconds later; onDestroy removes that pending message. The
 * modify button posts the phone and code through HttpUtils.postWithToken to updateUserInfo, and
 * ModifyPhoneCallback handles the reply. Tapping the area code opens a country picker whose result
 * replaces areaCode.
 */
package com.dormelin.MyInformation.useralbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.login.ModifyPhoneCallback;
import com.dormelin.login.selectCountry.SelectCountryActivity;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.network.RequestParams;

import org.json.JSONObject;

import cn.smssdk.SMSSDK;

public class ModifyPhoneActivity extends CommonActivity implements View.OnClickListener {

    private Button modifyButton;
    private ImageButton backButton;
    private TextView areaCodeView;
    private EditText phoneEdit;
    private EditText codeEdit;
    TextView verifyButton;
    private ModifyPhoneHandler handler;
    /**
     * Country calling code without '+'. It starts as 86 and is replaced by the picker's ccode
     * result.
     */
    private String areaCode = "86";

    public ModifyPhoneActivity() {
        int[] flag = new int[]{R.string.smssdk_error_desc_511,
                R.string.smssdk_error_desc_512,
                R.string.smssdk_error_desc_513,
                R.string.smssdk_error_desc_514,
                R.string.smssdk_error_desc_515,
                R.string.smssdk_error_desc_516,
                R.string.smssdk_error_desc_517,
                R.string.smssdk_error_desc_518,
                R.string.smssdk_error_desc_519,
                R.string.smssdk_error_desc_520,
                R.string.smssdk_error_desc_521,
                R.string.smssdk_error_desc_522,
                R.string.smssdk_error_desc_524,
                R.string.smssdk_error_desc_525};
        // Created with this activity; it receives the delayed message 3 sent after a code request.
        handler = new ModifyPhoneHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_phone);

        String appKey = getString(R.string.smssdk_appkey);
        String appSecret = getString(R.string.smssdk_appsecret);

        modifyButton = (Button) findViewById(R.id.modifyButton);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        areaCodeView = (TextView) findViewById(R.id.areaCodeTextView);
        phoneEdit = (EditText) findViewById(R.id.phoneEditText);
        codeEdit = (EditText) findViewById(R.id.verificationEditText);
        verifyButton = (TextView) findViewById(R.id.verificationButton);

        modifyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        areaCodeView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removing pending message 3 stops the 60-second timer from reaching the handler after the
        // activity is destroyed.
        handler.removeMessages(3);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == modifyButton) {
            // A phone field that is blank after trimming gets a toast. Anything else shows the
            // loading dialog and sends the number with its code to the user update.
            if ("".equals(phoneEdit.getText().toString().trim())) {
                Toast.makeText(this, getString(R.string.src_phonenull), Toast.LENGTH_SHORT).show();
            } else {
                LoadingDialogUtil.showLoading(this);
                RequestParams params = new RequestParams();
                try {
                    params.put("data", new JSONObject().put("phone", phoneEdit.getText().toString().trim())
                            .put("code", codeEdit.getText().toString().trim()).toString());
                    // If building the JSON or posting throws, the catch only hides the loading
                    // dialog and shows no toast.
                    HttpUtils.postWithToken(ApiUrls.updateUserInfo, params, new ModifyPhoneCallback(this));
                } catch (Exception e) {
                    LoadingDialogUtil.hideLoading();
                }
            }
        } else if (v == backButton) {
            finish();
        } else if (v == verifyButton) {
            // The same blank-phone toast as in the modify branch stops a code request for an empty
            // number.
            if ("".equals(phoneEdit.getText().toString().trim())) {
                Toast.makeText(this, getString(R.string.src_phonenull), Toast.LENGTH_SHORT).show();
            } else if (!NetworkChecker.isBlocked()) {
                SMSSDK.getVerificationCode(phoneEdit.getText().toString().trim());
                verifyButton.setBackgroundResource(R.drawable.verification_unpress_btn);
                // With the listener cleared, further taps request no more codes. Message 3 is
                // queued for 60000 ms later.
                verifyButton.setOnClickListener(null);
                handler.sendEmptyMessageDelayed(3, 60000);
            }
        } else if (v == areaCodeView) {
            // Request code 777 ties the picker's result to onActivityResult below.
            startActivityForResult(new Intent(ModifyPhoneActivity.this, SelectCountryActivity.class), 777);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 777) {
            // A result with null data leaves areaCode unchanged. Otherwise the ccode extra is
            // stored and shown with a '+' prefix; for example, "44" displays as "+44".
            if (data != null) {
                areaCode = data.getExtras().getString("ccode");
                areaCodeView.setText("+" + areaCode);
            }
        }
    }
}
