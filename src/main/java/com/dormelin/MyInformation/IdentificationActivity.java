/*
 * Lets the user register a device by serial number, either typed in or filled in from a barcode
 * scan. onCreate binds the views, attaches an IdentificationListAdapter and immediately requests
 * the device list, making the progress layout visible first. The scan button starts
 * CaptureActivity for a result, which onActivityResult copies into the serial field. The confirm
 * button posts that serial to the add-device endpoint. Each request hands its reply to a callback
 * built with this activity, and the token is either encoded with the device ID or taken from
 * AppConfig.getToken(), depending on the endpoint.
 */
package com.dormelin.MyInformation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;
import com.dormelin.zxing.activity.CaptureActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentificationActivity extends CommonActivity implements View.OnClickListener {
    private ImageButton identificationBackButton;
    private ImageButton identificationScanButton;
    private EditText identificationSnEdit;
    private Button identificationConfirmButton;
    private ListView identificationListView;
    
    ArrayList<String> historySns;
    LinearLayout identificationListContainer;
    IdentificationListAdapter identificationAdapter;
    LayoutInflater identificationInflater;
    LinearLayout identificationProgressLayout;

    public IdentificationActivity() {
        new SetupClickListener(this);
    }
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myinformation_identification_activity);
        identificationBackButton = (ImageButton) findViewById(R.id.backBtn);
        identificationScanButton = (ImageButton) findViewById(R.id.scanBtn);
        identificationSnEdit = (EditText) findViewById(R.id.snEditText);
        identificationConfirmButton = (Button) findViewById(R.id.confirmButton);
        identificationListContainer = (LinearLayout) findViewById(R.id.listViewLinearLayout);
        identificationListView = (ListView) findViewById(R.id.listView);
        
        // A fresh empty list is created on every onCreate, so nothing is carried over from an
        // earlier instance.
        historySns = new ArrayList<String>();
        identificationAdapter = new IdentificationListAdapter(this, (byte) 0);
        identificationListView.setAdapter(identificationAdapter);
        
        identificationInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        identificationBackButton.setOnClickListener(this);
        identificationScanButton.setOnClickListener(this);
        identificationConfirmButton.setOnClickListener(this);
        
        // Looked up before loadDeviceList runs, because that method sets this layout visible and
        // would throw on a null field.
        identificationProgressLayout = (LinearLayout) findViewById(R.id.listviewpProgressLayout);
        loadDeviceList();
    }
    
    @Override
    public void onClick(View v) {
        if (v == identificationBackButton) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        } else if (v == identificationScanButton) {
            Intent scanIntent = new Intent(IdentificationActivity.this, CaptureActivity.class);
            // Request code 0 is not checked on return; onActivityResult acts on any RESULT_OK
            // result.
            startActivityForResult(scanIntent, 0);
        } else if (v == identificationConfirmButton) {
        	String sn = identificationSnEdit.getText().toString().trim();
        	// Empty input after trimming shows a toast and sends nothing.
        	if ("".equals(sn)) {
        		Toast.makeText(IdentificationActivity.this, R.string.myinformation_identification_sn_null, Toast.LENGTH_SHORT).show();
        	} else {
        		// The request is only built when NetworkChecker.isBlocked() returns false;
        		// otherwise the tap has no visible effect in this method.
        		if (! NetworkChecker.isBlocked()) {
        			LoadingDialogUtil.showLoading(this);
        			RequestParams params = new RequestParams();
        			// This endpoint gets the token and device ID joined by "@" and encoded, while
        			// loadDeviceList and setupDevice send AppConfig.getToken() instead.
        			params.put("token", TokenEncoder.encode(AppConfig.token+"@"+DeviceInfo.getDeviceId()));
        			JSONObject data = new JSONObject();
        			try {
        				// The serial is trimmed again here, so the value sent matches the one that
        				// was checked for emptiness.
        				data.put("sn", identificationSnEdit.getText().toString().trim());
        			} catch (JSONException e) {
        				e.printStackTrace();
        			}
        			params.put("data", data.toString());
        			try {
        				HttpUtils.postForm(ApiUrls.ADD_DEVICE_URL, params, new IdentificationSubmitCallback(this));
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        		}
        	}
        }
    }
    
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // Cancelled or failed scans leave the serial field untouched.
        if (resultCode == Activity.RESULT_OK) {  
            Bundle bundle = data.getExtras();  
            String scanResult = bundle.getString("result");
            // Keep only the serial number when the scanned code carries it as "sn=..."
            if (scanResult.contains("sn=")) {
                // Everything after the last "sn=" is kept: "id=7&sn=AB12" becomes "AB12", and
                // "sn=AB12&v=2" becomes "AB12&v=2". A result without "sn=" is copied whole.
                scanResult = scanResult.substring(scanResult.lastIndexOf("sn=")+3, scanResult.length());
            }
            identificationSnEdit.setText(scanResult);  
        }  
    } 
    
	/**
     * Closes the screen with a slide animation when the back key is pressed
     */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// As on the other screens, only the first back-key event finishes, and returning true
		// consumes it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
		
	/**
	 * Shows the progress layout, then posts only the token with postDefault; the reply goes to
	 * LoadDeviceListCallback. A thrown exception is only printed.
	 */
	final void loadDeviceList() {
		identificationProgressLayout.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		params.put("token", AppConfig.getToken());
		try {	
			HttpUtils.postDefault(ApiUrls.DEVICE_LIST_URL, params, new LoadDeviceListCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the given serial to the setup endpoint with AppConfig.getToken(). The same serial is
	 * also passed to SetupDeviceCallback along with this activity.
	 */
	final void setupDevice(String sn) {
		RequestParams params = new RequestParams();
		params.put("token", AppConfig.getToken());
		JSONObject data = new JSONObject();
		try {
			data.put("sn", sn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("data", data.toString());
		try {
			// The loading dialog is shown inside the try, just before the post, so it appears only
			// after the JSON data has been built.
			LoadingDialogUtil.showLoading(this);
			HttpUtils.postDefault(ApiUrls.SETUP_DEVICE_URL, params, new SetupDeviceCallback(this, sn));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
