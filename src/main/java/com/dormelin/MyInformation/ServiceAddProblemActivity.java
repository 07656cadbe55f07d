/*
 * Lets the user file a new service problem for a car. The description, the chosen car's ID and,
 * when present, an error ID from a detection run are posted as a JSON "data" form field with an
 * encoded token. The car starts as the app's current car and can be switched through
 * ServiceChooseCarActivity (request code 0). Detection runs through one of three check activities
 * (request code 1) and is offered only while the chosen car is still the app's current car. Both
 * results return through onActivityResult, which updates the fields and posts a message to
 * ServiceAddProblemHandler.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.MyCars.CarData;
import com.dormelin.MyCars.CheckActivity;
import com.dormelin.MyCars.CheckL6Activity;
import com.dormelin.MyCars.CheckVActivity;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增问题反馈，其中可能涉及到车辆检测功能
 *
 */
public class ServiceAddProblemActivity extends CommonActivity implements View.OnClickListener{ 

	// UI
	private ImageButton backButton;
	private TextView submitTextView;
	private LinearLayout chooseLayout,checkLayout;
	private EditText descriptionEditText;
	TextView carNameTextView,checkTextView;
	
	/**
	 * selectedCar keeps the app's current car as read at start, and currentCar is the car the
	 * problem is filed for, replaced by the chooser result. They are compared by reference to tell
	 * whether the user switched cars.
	 */
	CarData selectedCar;//应用中的当前车辆
	CarData currentCar;
	private ArrayList<CarData> carList = MyApplication.getInstance().getCarList();
	private Handler handler = new ServiceAddProblemHandler(this);
	/**
	 * errorNum starts from the intent's mErrorNum (default 0) and later takes the detection's
	 * result code; errorId defaults to -1, meaning no detection error is attached.
	 */
	private int errorNum = 0,errorId,selectedPosition = 0;//检测页面的错误数，错误ID,列表位置点击


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_service_add_problem_activity);

		initUI();
		initData();
		initListener();
	}
	
	private void initUI() {
		backButton = (ImageButton) findViewById(R.id.backBtn);
		submitTextView = (TextView) findViewById(R.id.submitTv);
		carNameTextView = (TextView) findViewById(R.id.carNameTextView);
		checkTextView = (TextView) findViewById(R.id.checkTv);
		chooseLayout = (LinearLayout) findViewById(R.id.chooseLinearLayout);
		checkLayout = (LinearLayout) findViewById(R.id.checkLinearLayout);
		descriptionEditText = (EditText) findViewById(R.id.descriptionEditText);
	}

	private void initData() {
		selectedCar = MyApplication.getInstance().getCurrentCar();
		currentCar = selectedCar;
		if(currentCar != null){
			// The name label shows the car's getColor() value, and only when it is non-empty;
			// otherwise the layout's default text stays.
			if(currentCar.getColor() != null && !"".equals(currentCar.getColor())){
				carNameTextView.setText(currentCar.getColor());
			}
		}
		
		errorNum = getIntent().getIntExtra("mErrorNum", 0);
		errorId = getIntent().getIntExtra("mErrorId", -1);
		if (errorNum != 0) {
			checkTextView.setText(R.string.myinformation_service_add_check_result);
		}

	}

	private void initListener() {
		backButton.setOnClickListener(this);
		submitTextView.setOnClickListener(this);
		chooseLayout.setOnClickListener(this);
		checkLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (v == backButton) {
			finish();
		}else if(v == submitTextView){
			// Sending needs a non-blank trimmed description and a car with an ID. Otherwise the
			// else branch shows one toast, checking for a missing car first, then a missing ID,
			// then empty text.
			if(!"".equals(descriptionEditText.getText().toString().trim())&&currentCar != null &&currentCar.getCarId() != null){
				LoadingDialogUtil.showLoading(this);
				RequestParams params = new RequestParams();
				// The token is the stored app token and the device ID joined by "@" and passed
				// through TokenEncoder.
				params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
				JSONObject data = new JSONObject();
				try {
					data.put("description", descriptionEditText.getText().toString());
					// The detection result belongs to the app's current car only.
					if(errorId != -1 && currentCar == selectedCar){
						data.put("detectionMessage", errorId);
					}
					data.put("carId", currentCar.getCarId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				params.put("data", data.toString());
				try {
					HttpUtils.postForm(ApiUrls.serviceAddProblemUrl, params,
							new ServiceAddProblemCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				if(currentCar != null){
					if(currentCar.getCarId() != null){
						Toast.makeText(this, R.string.myinformation_service_add_description_null, Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(this, R.string.myinformation_service_add_choose_ID_null, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, R.string.myinformation_service_add_choose_null, Toast.LENGTH_SHORT).show();
				}
			}
		}else if(v == chooseLayout){
			startActivityForResult(new Intent(ServiceAddProblemActivity.this, ServiceChooseCarActivity.class), 0);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}else if(v ==checkLayout){
			//跳转到检测页面
			if(currentCar != null){
				if(currentCar == selectedCar){
					// The brand decides which check screen runs: series "1" opens CheckVActivity,
					// series "6" opens CheckL6Activity, and anything else opens CheckActivity.
					// Each one gets the current error count and mServiceFlag set to true.
					if(AppConfig.isSeries(currentCar.getBrand(), "1")){
						//V车检测
						Intent intent = new Intent(ServiceAddProblemActivity.this, CheckVActivity.class);
						intent.putExtra("mErrorNum", errorNum);
						intent.putExtra("mServiceFlag", true);
						startActivityForResult(intent, 1);
					}else if(AppConfig.isSeries(currentCar.getBrand(), "6")){
						//L6检测
						Intent intent = new Intent(ServiceAddProblemActivity.this, CheckL6Activity.class);
						intent.putExtra("mErrorNum", errorNum);
						intent.putExtra("mServiceFlag", true);
						startActivityForResult(intent, 1);
					}else{
						//其他车型检测
						Intent intent = new Intent(ServiceAddProblemActivity.this, CheckActivity.class);
						intent.putExtra("mErrorNum", errorNum);
						intent.putExtra("mServiceFlag", true);
						startActivityForResult(intent, 1);
					}
				}else{
					// A car picked in the chooser that differs from the app's current car cannot
					// be checked, so only a toast is shown.
					Toast.makeText(this, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, R.string.myinformation_service_add_choose_null, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 0 && resultCode == 1){//选择车辆
			// The chooser returns result code 1 with the list index in "position", which indexes
			// the carList held since construction; e.g. position 2 selects the third car.
			selectedPosition = data.getIntExtra("position", 0);
			currentCar = carList.get(selectedPosition);
			handler.sendEmptyMessage(0);
		}else if(requestCode == 1){//车辆检测
			// The check screen's result code is the error count; a non-zero count reads the error
			// ID from the returned intent, defaulting to -1.
			errorNum = resultCode;
			if (errorNum != 0) {
				errorId = data.getIntExtra("mErrorId", -1);
				handler.sendEmptyMessage(1);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
