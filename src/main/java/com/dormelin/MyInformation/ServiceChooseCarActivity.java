/*
 * Shows the app's car list so the user can pick the car for a new service problem. It reuses the
 * car manager layout with the search button hidden and binds a CarChooseAdapter built on this
 * activity. It closes with a slide animation from the back button listener or the back key.
 */
package com.dormelin.MyInformation;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.MyApplication;

import java.util.ArrayList;

/**
 * 服务车辆选择
 *
 */
public class ServiceChooseCarActivity extends CommonActivity {
	
	private ImageButton backButton, searchButton;
	
	private ListView listView;
	
	ArrayList<CarData> carList = MyApplication.getInstance().getCarList();
	
	LayoutInflater inflater;
	
	private CarChooseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycars_car_manager_activity);
		
		backButton = (ImageButton) findViewById(R.id.backBtn);
		searchButton = (ImageButton) findViewById(R.id.searchBtn);
		// INVISIBLE rather than GONE keeps the button's space in the header.
		searchButton.setVisibility(View.INVISIBLE);
		
		listView = (ListView) findViewById(R.id.listView1);
		
		adapter = new CarChooseAdapter(this);
		listView.setAdapter(adapter);
		
		inflater =(LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		backButton.setOnClickListener(new ServiceChooseCarBackListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only the first back key event closes the screen; held-key repeats fall through to
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==  0){
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
