/*
 * Screen on which the user records a path for the current car. onCreate sizes an ActionPathView to
 * the display height left after the title, information strip and start button, and wires one
 * shared click listener to the start, back and list buttons. It also decides whether the car's
 * firmware supports actions and picks the distance unit. startRecorderThread runs an
 * ElapsedTimeTicker on a new thread, and uploadAction sends the finished path, its snapshot image
 * and the computed figures to the server. The package-visible fields are the shared state;
 * ControlClickListener, ElapsedTimeTicker, UiUpdateHandler and ActionUploadCallback each receive
 * this activity.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.JavaBean.UserData;
import com.dormelin.MyCars.CarData;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DistanceUnit;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.RequestParams;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionRecorderActivity extends CommonActivity {
	private FrameLayout actionFrameLayout;
	ImageButton backButton;
	ImageButton actionListButton;
	ActionPathView actionView;
	TextView distanceTextView;
	TextView timeTextView;
	TextView averageSpeedTextView;

	DecimalFormat decimalFormat;
	double distanceValue;
	double averageSpeedValue;

	private ControlClickListener clickListener;

	private Typeface typeface;

	int windowWidth;

	File actionImageFile;
	CarData carData;

	ImageButton startButton;
	ActionNameDialog progressDialog;

	RelativeLayout progressLayout;
	TextView dialogTitleTextView;
	TextView dialogHintTextView;
	EditText actionNameEdit;

	BleManager ble;

	boolean recording;
	boolean isPaused;
	boolean running;
	boolean versionSupported;
	boolean hasBaseDistance;
	long startTime;

	long elapsedTime;
	private GamePreferences unitHelper;

	private TextView distanceUnitTextView;
	private TextView averageSpeedUnitTextView;

	private UserData userData = AppConfig.userData;
	double metricFactor = 1.0;
	Handler handler = new UiUpdateHandler(this);

	/**
	 * Each call starts another thread, so two calls run two tickers against the same activity.
	 */
	static void startRecorderThread(ActionRecorderActivity activity) {
		new Thread(new ElapsedTimeTicker(activity)).start();
	}

	/**
	 * Builds the upload from the activity's current state: the trimmed text of actionNameEdit, the
	 * car's brand and id, and the path view's coordinate log. It adds elapsedTime as a string and
	 * distanceValue formatted to at most one decimal place, so 12.34 becomes "12.3". The JSON is
	 * sent as the data form field together with the session token, and ActionUploadCallback is
	 * handed the response.
	 */
	static void uploadAction(ActionRecorderActivity activity) {
		// The progress overlay is shown before any work starts and stays visible after this method
		// returns.
		activity.progressLayout.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		JSONObject object = new JSONObject();
		try {
			object.put("actionName", activity.actionNameEdit.getText().toString().trim());
			object.put("carType", activity.carData.getBrand());
			object.put("carId", activity.carData.getCarId());
			object.put("action", activity.actionView.getCoordinateLog().toString().trim());
			object.put("timespan", 0.10000000149011612);
			object.put("runTime", String.valueOf(activity.elapsedTime));
			object.put("distance", activity.decimalFormat.format(activity.distanceValue));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The image must be saved before the request is built, because the multipart part takes
		// both its file name and its content from this file.
		activity.actionImageFile = activity.actionView.saveImage();
		params.put("data", object.toString());
		params.put("token", AppConfig.getToken());
		try {
			// the recorded path is uploaded together with its snapshot image
			OkHttpUtils.post().url(ApiUrls.addActionUrl).params(params)
					.addFile("actionImage", activity.actionImageFile.getName(), activity.actionImageFile)
					.build().execute(new ActionUploadCallback(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All four flags start false; versionSupported is then decided below from the car brand
		// and the stored firmware version.
		this.recording = false;
		this.isPaused = false;
		this.running = false;
		this.versionSupported = false;

		// "#.#" keeps at most one fractional digit and drops a trailing zero, with half-even
		// rounding: 3.0 prints as "3" and 3.25 as "3.2".
		this.decimalFormat = new DecimalFormat("#.#");

		setContentView(R.layout.mycars_action_recorder_activity);

		this.actionFrameLayout = (FrameLayout) this
				.findViewById(R.id.actionFrameLayout);
		this.startButton = (ImageButton) findViewById(R.id.startButton);
		this.backButton = (ImageButton) findViewById(R.id.backBtn);
		this.actionListButton = (ImageButton) findViewById(R.id.actionListBtn);

		this.clickListener = new ControlClickListener(this, (byte) 0);
		this.startButton.setOnClickListener(this.clickListener);
		this.backButton.setOnClickListener(this.clickListener);
		this.actionListButton.setOnClickListener(this.clickListener);

		this.distanceTextView = (TextView) findViewById(R.id.distanceTv);
		this.timeTextView = (TextView) findViewById(R.id.timeTv);
		this.averageSpeedTextView = (TextView) findViewById(R.id.averageSpeedTv);

		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueLTPro-UltLtEx.otf");

		this.distanceTextView.setTypeface(typeface);
		this.timeTextView.setTypeface(typeface);
		this.averageSpeedTextView.setTypeface(typeface);

		Bitmap titleBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.title_backgroud);
		Bitmap informationBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.mycars_action_recorder_information_under);
		Bitmap startBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.mycars_action_recorder_start_btn);

		// Only the heights of these bitmaps are used, to subtract the fixed parts of the layout
		// from the screen height.
		int titleHeight = titleBitmap.getHeight();
		int informationHeight = informationBitmap.getHeight();
		int startButtonHeight = startBitmap.getHeight();

		this.windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Example: a 1920-pixel display with a 150-pixel title, a 300-pixel information strip and
		// a 200-pixel start button leaves 1920 - 150 - 300 - 200 = 1270 pixels for the path view.
		int windowHeight = getWindowManager().getDefaultDisplay().getHeight()
				- titleHeight - informationHeight - startButtonHeight;

		// A current car must already be selected, since carData is dereferenced straight away for
		// its brand.
		this.carData = MyApplication.getInstance().getCurrentCar();

		this.actionView = new ActionPathView(this, windowWidth, windowHeight,
				carData.getBrand());
		this.actionFrameLayout.addView(actionView);

		this.progressDialog = new ActionNameDialog(this, this);
		this.progressDialog.setCanceledOnTouchOutside(false);

		if (AppConfig.bluetoothSupported) {
			this.ble = BleManager.getInstance();
		}

		this.progressLayout = (RelativeLayout) this
				.findViewById(R.id.progressLayout);
		this.progressLayout.setOnClickListener(new PlaceholderClickListener());

		this.unitHelper = new GamePreferences(this, AppConfig.userName);
		String version = this.unitHelper.getVersion(carData.getName());

		// Any brand other than "0" is always supported. For brand "0" the stored version string
		// must compare at or above AppConfig.minActionVersion, and the comparison is made
		// character by character as strings.
		if (!carData.getBrand().equals("0")) {
			this.versionSupported = true;
		} else {
			if (version.compareTo(AppConfig.minActionVersion) >= 0) {
				this.versionSupported = true;
			} else {
				this.versionSupported = false;
			}
		}

		// Initialize unit
		distanceUnitTextView = (TextView) findViewById(R.id.distanceUnitTv);
		averageSpeedUnitTextView = (TextView) findViewById(R.id.averageSpeedUnitTv);

		// With no user data, no metric, or a metric other than KM or MILE, metricFactor stays 1.0
		// and the layout's default unit labels remain. MILE multiplies distances by 3.28 and
		// switches both labels to the _ft strings.
		if (this.userData != null && this.userData.getMetric() != null) {
			if (this.userData.getMetric() == DistanceUnit.KM) {
				this.metricFactor = 1;
				distanceUnitTextView.setText(R.string.mycar_action_distance);
				averageSpeedUnitTextView
						.setText(R.string.mycar_action_averageSpeed);

			} else if (this.userData.getMetric() == DistanceUnit.MILE) {
				this.metricFactor = 3.28;
				distanceUnitTextView
						.setText(R.string.mycar_action_distance_ft);
				averageSpeedUnitTextView
						.setText(R.string.mycar_action_averageSpeed_ft);
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onDestroy, the flag is false while this screen is started and true once it
		// is destroyed: the heartbeat's full poll stops and the car's frames come as car actions.
		AppConfig.fastInfoMode = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.running = false;
		this.actionView.stopRecording();
		AppConfig.fastInfoMode = true;
	}

}
