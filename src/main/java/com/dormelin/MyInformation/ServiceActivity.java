/*
 * Lists service problems fetched from the server in a ListView backed by ServiceProblemAdapter.
 * The list is requested once in onCreate and again whenever a result comes back as
 * RESULT_CANCELED, and ServiceProblemListCallback handles each response. Back and add clicks go to
 * their own listener classes, while the hardware back key finishes the screen with a slide
 * animation.
 */
package com.dormelin.MyInformation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class ServiceActivity extends CommonActivity {

	private ImageButton backButton,addButton;
	private ListView listView;
	ServiceProblemAdapter adapter;
	ArrayList<JSONObject> items = new ArrayList<JSONObject>();
	LayoutInflater inflater;
	LinearLayout progressLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_service_activity);
		backButton = (ImageButton) findViewById(R.id.backBtn);
		addButton = (ImageButton) findViewById(R.id.addBtn);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new ServiceProblemAdapter(this);
		listView.setAdapter(adapter);

		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		backButton.setOnClickListener(new ServiceBackClickListener(this));
		
		addButton.setOnClickListener(new ServiceAddClickListener(this));
		// The overlay must be found before loadServices runs, because that method shows it at
		// once.
		progressLayout = (LinearLayout) findViewById(R.id.listviewpProgressLayout);
		loadServices();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Only a cancelled result reloads; RESULT_OK and other codes leave the list as it is.
		if(resultCode == RESULT_CANCELED)
		{
			loadServices();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void loadServices()
	{
		progressLayout.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		// This request sends the value AppConfig.getToken() returns as it is, without the
		// token@deviceId encoding the other screens apply.
		params.put("token", AppConfig.getToken());

		try {
			HttpUtils.postForm(ApiUrls.SERVICE_LIST,
					params, new ServiceProblemListCallback(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
