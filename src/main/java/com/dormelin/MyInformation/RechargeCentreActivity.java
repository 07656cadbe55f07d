/*
 * Lets the user redeem a recharge card by typing its number. The confirm button rejects blank
 * input, shows the progress overlay and posts the trimmed number under cardNumber, with an encoded
 * token, to the recharge endpoint, and RechargeIdentifyCallback handles the response. The back
 * button and the hardware back key both finish the screen with the same slide animation.
 */
package com.dormelin.MyInformation;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeCentreActivity extends CommonActivity implements View.OnClickListener {
	private ImageButton backButton;
	private EditText snEditText;
	private Button confirmButton;
	RelativeLayout progressLayout;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_centre);
		backButton = (ImageButton) findViewById(R.id.backBtn);
		snEditText = (EditText) findViewById(R.id.snEditText);
		confirmButton = (Button) findViewById(R.id.confirmButton);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Set up event listener
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// The overlay is looked up after the listeners are set, but onClick only uses it after a
		// tap, when it is already assigned.
		progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		} else if (v == confirmButton) {
			// Whitespace-only input counts as empty and shows a toast without sending.
			if ("".equals(snEditText.getText().toString().trim()))
				Toast.makeText(this,
						R.string.myinformation_identification_sn_null,
						Toast.LENGTH_SHORT).show();
			else if (!NetworkChecker.isBlocked()) {
				// The confirm button stays clickable while the request runs, so each further tap
				// posts again.
				progressLayout.setVisibility(View.VISIBLE);
				RequestParams params = new RequestParams();
				// The token is the global AppConfig.token, encoded together with the device id as
				// token@deviceId.
				params.put("token", TokenEncoder.encode(AppConfig.token + "@"
						+ DeviceInfo.getDeviceId()));
				JSONObject json = new JSONObject();
				try {
					json.put("cardNumber", snEditText.getText().toString()
							.trim());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				params.put("data", json.toString());
				try {
					HttpUtils.postForm(ApiUrls.RECHARGE_CARD, params,
							new RechargeIdentifyCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the screen, so further repeats from a held key are
		// ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
