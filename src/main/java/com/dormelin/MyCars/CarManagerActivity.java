/*
 * Shows the user's car list. On creation it either requests the list from the server or, when
 * AppConfig.carsLoaded is already set, sends message 0 to mainHandler without making a request.
 * Renaming and deleting go through static helpers that show the progress overlay and post a form
 * to the server. Each form carries a JSON "data" string with the car id and an encoded token, and
 * the response is handed to a callback object that holds this activity. onResume and onDestroy
 * raise and clear AppConfig.carManagerOpen, and the back key finishes with result code 1,
 * reporting through dataChanged whether anything changed.
 */
package com.dormelin.MyCars;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CarManagerActivity extends CommonActivity {

	static final String className = CarManagerActivity.class.getSimpleName();
	
	ListView listView;
	
	ArrayList<CarData> carList = MyApplication.getInstance().getCarList();
	ArrayList<CarData> cars = new ArrayList<CarData>();

	CarListAdapter adapter;
	LayoutInflater inflater;
	MyApplication app = MyApplication.getInstance();
	boolean dataChanged = false;
	int screenWidth;
	int frameWidth;
	
	ImageButton backButton;
	TextView titleView;
	TextView subtitleView;
	private ToolbarClickListener clickListener;
	RelativeLayout progressLayout;
	LinearLayout listProgressLayout;
	ImageButton searchButton;
	EditText carNameEdit;
	InputNameDialog dialog;
	LinearLayout emptyListLayout;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycars_car_manager_activity);
		
		// Decodes the frame drawable only to read its pixel width into frameWidth; the bitmap
		// itself is not kept.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mycar_manager_slide_btn_frame);
		frameWidth = bmp.getWidth();
		
		backButton = (ImageButton)findViewById(R.id.backBtn);
		progressLayout = (RelativeLayout)findViewById(R.id.progressLayout);
		// Setting a click listener makes the overlay clickable, so while it is visible it takes
		// taps instead of the views beneath it.
		progressLayout.setOnClickListener(new NoOpClickListener());
		listProgressLayout = (LinearLayout)findViewById(R.id.listviewpProgressLayout);
		searchButton = (ImageButton)findViewById(R.id.searchBtn);
		
		clickListener = new ToolbarClickListener(this);
		
		backButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		
		listView = (ListView)findViewById(R.id.listView1);
		emptyListLayout = (LinearLayout)findViewById(R.id.noCarlistLinearLayout);
		adapter = new CarListAdapter(this);
		listView.setAdapter(adapter);

		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		WindowManager wm = getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth(); 
		
		dialog = new InputNameDialog(CarManagerActivity.this, this);
		dialog.setCanceledOnTouchOutside(false);

		// When AppConfig.carsLoaded is false a server request starts and the list progress shows.
		// Otherwise no request is made and mainHandler receives message 0 directly.
		if (!AppConfig.carsLoaded) {
			loadCars();
		}else {
			
			mainHandler.sendEmptyMessage(0); 
			
			}

	}

	@Override
	protected void onResume() {
		
		super.onResume();
		AppConfig.carManagerOpen = true;

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		AppConfig.carManagerOpen = false;

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean res = true;

		// Only the first back press, with repeat count 0, finishes the activity. It returns result
		// code 1 with position -1 and updataMainFlag set to dataChanged; held-key repeats and all
		// other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			
				Intent data = new Intent();
				data.putExtra("updataMainFlag", dataChanged);
				data.putExtra("position", -1);
				setResult(1, data);
				finish();//结束当前的activity
		}else {
			res = super.onKeyDown(keyCode, event); 
		}
		
		return res;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		// Result code 3 runs a fresh server load. Code 4 replaces the adapter with a new one,
		// messages mainHandler and sets dataChanged so the back-key result reports it. Other codes
		// do nothing here beyond the superclass call.
		if (resultCode == 3) {
			
			loadCars();
			
		}else if (resultCode == 4) {

			adapter = null;		
			adapter = new CarListAdapter(this);
			listView.setAdapter(adapter);
			mainHandler.sendEmptyMessage(0);
			dataChanged = true;
			
		}
		
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	final void loadCars(){
		
		listProgressLayout.setVisibility(View.VISIBLE);
		
		RequestParams requestParams = new RequestParams();
		// The token sent is AppConfig.token joined to the device id by "@", then passed through
		// TokenEncoder; the rename and delete helpers build it the same way.
		requestParams.put("token", TokenEncoder.encode(AppConfig.token +"@" + DeviceInfo.getDeviceId()));
		
		try {
			HttpUtils.postDefault(ApiUrls.carListUrl, requestParams, new CarListCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}
	
	/**
	 * Takes the new name from carNameEdit, trimmed, and pairs it with the car id inside the JSON
	 * "data" string. If a JSONException occurs, the remaining puts are skipped but the request is
	 * still sent with whatever was added.
	 */
	static void onPossitiveBtnClicked(CarManagerActivity activity, CarData car) {

		activity.progressLayout.setVisibility(View.VISIBLE);
		
		RequestParams requestParams = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("carId", car.getCarId());
			data.put("carName", activity.carNameEdit.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.put("data", data.toString());
		requestParams.put("token", TokenEncoder.encode(AppConfig.token +"@" + DeviceInfo.getDeviceId()));
		
		try {
			
			HttpUtils.postForm(ApiUrls.modifyNickName, requestParams, new ReloadCarsCallback(activity));
			
		} catch (Exception e){
			
			e.printStackTrace();
			
		}
	}
	
	/**
	 * Follows the same request shape as the rename helper but sends only the car id, and hands the
	 * response to ReloadCarsRetryCallback instead.
	 */
	static void deleteCar(CarManagerActivity activity, CarData car) {

		activity.progressLayout.setVisibility(View.VISIBLE);
		
		RequestParams requestParams = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("carId", car.getCarId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.put("data", data.toString());
		requestParams.put("token", TokenEncoder.encode(AppConfig.token +"@" + DeviceInfo.getDeviceId()));
		
		try {
			
			HttpUtils.postForm(ApiUrls.deleteCar, requestParams, new ReloadCarsRetryCallback(activity));
			
		} catch (Exception e){
			
			e.printStackTrace();
			
		}
	}
	
	/**
	 * Marks the list as changed so that the back-key result carries true in updataMainFlag; it
	 * always returns true.
	 */
	static boolean setDataChanged(CarManagerActivity activity) {
		activity.dataChanged = true;
		return true;
	}
	
	Handler mainHandler = new EmptyViewHandler(this);

	Handler loadHandler = new CarListHandler(this);

}
