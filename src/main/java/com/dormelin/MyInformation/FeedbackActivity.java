/*
 * Collects free-text feedback and posts it to the feedback endpoint. onCreate binds the back
 * button and the submit text view to this activity's onClick. That method either closes the screen
 * with a slide animation or, when the trimmed text is not empty, shows a loading dialog and sends
 * a form with an encoded token and a JSON data string. The reply goes to a FeedbackSubmitCallback
 * built with this activity. Empty input only shows a toast.
 */
package com.dormelin.MyInformation;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends CommonActivity implements View.OnClickListener {
    private ImageButton feedbackBackButton;
    private TextView feedbackSubmitView;
    private EditText feedbackContentEdit;

    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myinformation_feedback_activity);
        
        feedbackBackButton = (ImageButton) findViewById(R.id.backBtn);
        feedbackSubmitView = (TextView) findViewById(R.id.submitTv);
        feedbackContentEdit = (EditText) findViewById(R.id.feedbackEditText);
        
        feedbackBackButton.setOnClickListener(this);
        feedbackSubmitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == feedbackBackButton) {
            finish();
            overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
        } else if (v == feedbackSubmitView) {
            // Trimming here means input made only of spaces or newlines counts as empty and never
            // reaches the server.
            String content = feedbackContentEdit.getText().toString().trim();
            if (!"".equals(content)) {
                LoadingDialogUtil.showLoading(this);
                RequestParams params = new RequestParams();
                // The token is the stored AppConfig.token and the device ID joined by "@" before
                // encoding, e.g. token abc on device d1 becomes the encoding of "abc@d1".
                params.put("token", TokenEncoder.encode(AppConfig.token+"@"+DeviceInfo.getDeviceId()));
                JSONObject data = new JSONObject();
                try {
                    // The text is read again without trimming, so leading and trailing whitespace
                    // is sent as typed. If put throws, the exception is only printed and data
                    // stays an empty object.
                    data.put("feedbackContent", feedbackContentEdit.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("data", data.toString());
                try {
                    // An exception from postForm is only printed; this method shows no message and
                    // does not retry.
                    HttpUtils.postForm(ApiUrls.FEEDBACK_URL, params, new FeedbackSubmitCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, R.string.myinformation_feedback_description_null, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Closes the screen with a slide animation when the back key is pressed
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press finishes the screen, so a held key does not
        // fire again. Returning true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
