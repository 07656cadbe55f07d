/*
 * Plays back a saved action that arrives as the "ACTION" Serializable extra. onCreate shows the
 * action's run time as mm:ss and its distance and average speed in the user's unit. It places an
 * ActionPlayView sized to the area left under the title, information strip and start button.
 * startPlaybackThread runs a PlayTask on a new thread, and onDestroy stops the view's playback.
 * isConnected records whether the car's firmware supports actions, using the same brand and
 * version rule as the recorder screen.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dormelin.JavaBean.UserData;
import com.dormelin.MyCars.CarData;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DistanceUnit;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;

import java.text.DecimalFormat;

public class ActionRecorderPlayActivity extends CommonActivity {
	private DecimalFormat decimalFormat = new DecimalFormat("#.#");
	private FrameLayout actionFrame;
	ImageButton startButton;
	ImageButton backButton;
	ActionPlayView recorderView;
	TextView timeTextView;
	private TextView distanceTextView;
	private Typeface typeface;
	private CarData carData;
	private TextView distanceUnitTextView;
	private TextView averageSpeedUnitTextView;

	boolean isRecording;
	boolean isPaused;
	boolean isConnected;

	/**
	 * Whole run time parsed from the record, truncated toward zero.
	 */
	Long duration;

	ActionRecord action;
	BleManager ble;
	private PlayClickListener clickListener;
	private TextView averageSpeedTextView;
	private GamePreferences unitHelper;

	// get user's unit type

	private UserData userData = AppConfig.userData;
	private double metricFactor = 1f;
	Handler handler = new PlayHandler(this);

	static void startPlaybackThread(ActionRecorderPlayActivity activity) {
		new Thread(new PlayTask(activity)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.isRecording = false;
		this.isPaused = false;
		this.isConnected = false;

		setContentView(R.layout.mycars_action_recorder_play_activity);
		Intent intent = getIntent();

		// The extra must be present, because action is dereferenced below for its run time and
		// distance.
		this.action = (ActionRecord) intent.getSerializableExtra("ACTION");
		this.actionFrame = (FrameLayout) this
				.findViewById(R.id.actionFrameLayout);
		this.startButton = (ImageButton) findViewById(R.id.startButton);
		this.backButton = (ImageButton) findViewById(R.id.backBtn);

		this.clickListener = new PlayClickListener(this, (byte) 0);
		this.startButton.setOnClickListener(this.clickListener);
		this.backButton.setOnClickListener(this.clickListener);

		this.distanceTextView = (TextView) findViewById(R.id.distanceTv);
		this.timeTextView = (TextView) findViewById(R.id.timeTv);
		this.averageSpeedTextView = (TextView) findViewById(R.id.averageSpeedTv);

		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueLTPro-UltLtEx.otf");

		this.distanceTextView.setTypeface(typeface);
		this.timeTextView.setTypeface(typeface);
		this.averageSpeedTextView.setTypeface(typeface);

		// The run time string is parsed as a float and then truncated, so "75.9" becomes 75. A
		// non-numeric string throws NumberFormatException.
		this.duration = (long) Float.valueOf(this.action.getRunTime())
				.floatValue();
		// Builds mm:ss one digit at a time. For 75: tens of minutes 75/600 = 0, minutes 75/60%10 =
		// 1, tens of seconds 75%60/10 = 1, seconds 75%60%10 = 5, giving "01:15". The leading ""
		// makes each term a string concatenation rather than an addition of the numbers.
		this.timeTextView.setText("" + this.duration / (60 * 10)
				+ this.duration / 60 % 10 + ":" + this.duration % 60 / 10
				+ this.duration % 60 % 10);

		Bitmap titleBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.title_backgroud);
		Bitmap informationBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.mycars_action_recorder_information_under);
		Bitmap startBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.mycars_action_recorder_start_btn);

		int titleHeight = titleBitmap.getHeight();
		int informationHeight = informationBitmap.getHeight();
		int startButtonHeight = startBitmap.getHeight();

		int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		int windowHeight = getWindowManager().getDefaultDisplay().getHeight()
				- titleHeight - informationHeight - startButtonHeight;

		this.carData = MyApplication.getInstance().getCurrentCar();
		this.unitHelper = new GamePreferences(this, AppConfig.userName);

		this.recorderView = new ActionPlayView(this, windowWidth, windowHeight, action, carData.getBrand());
		this.actionFrame.addView(this.recorderView);

		if (AppConfig.bluetoothSupported) {
			this.ble = BleManager.getInstance();
		}

		String version = this.unitHelper.getVersion(carData.getName());

		// Brand "0" needs its stored version at or above minActionVersion, compared as strings;
		// any other brand is accepted outright.
		if (carData.getBrand().equals("0")) {
			if (version.compareTo(AppConfig.minActionVersion) >= 0) {
				this.isConnected = true;
			} else {
				this.isConnected = false;
			}
		} else {
			this.isConnected = true;
		}

		this.distanceUnitTextView = (TextView) findViewById(R.id.distanceUnitTv);
		this.averageSpeedUnitTextView = (TextView) findViewById(R.id.averageSpeedUnitTv);

		// Set unit conversion
		if (this.userData != null && this.userData.getMetric() != null) {
			if (this.userData.getMetric() == DistanceUnit.KM) {
				this.metricFactor = 1;
				this.distanceUnitTextView
						.setText(R.string.mycar_action_distance);
				this.averageSpeedUnitTextView
						.setText(R.string.mycar_action_averageSpeed);
			} else if (this.userData.getMetric() == DistanceUnit.MILE) {
				this.metricFactor = 3.28;
				this.distanceUnitTextView
						.setText(R.string.mycar_action_distance_ft);
				this.averageSpeedUnitTextView
						.setText(R.string.mycar_action_averageSpeed_ft);
			}
		}

		// Distance is scaled by metricFactor and shown with at most one decimal place: a stored
		// "2.5" with factor 3.28 shows as 8.2.
		this.distanceTextView.setText(decimalFormat.format(Float
				.valueOf(action.getDistance()).floatValue() * this.metricFactor));
		// Average speed divides the scaled distance by the truncated duration, so 8.2 over 75
		// gives about 0.109, shown as "0.1". A duration of 0 is a floating-point division and
		// gives Infinity or NaN, not an exception.
		this.averageSpeedTextView.setText(decimalFormat.format(Float.valueOf(
				action.getDistance()).floatValue()
				* this.metricFactor / duration));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.isPaused = false;
		this.recorderView.stopPlayback();
	}

}
