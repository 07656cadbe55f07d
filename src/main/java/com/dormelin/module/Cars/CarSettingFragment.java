/*
 * Shows and edits the current car's settings, such as top speed, sensitivity, angle, sound,
 * language, pedal level and the switches, and talks to the car over the shared BleManager.
 * onCreateView decides which rows a model shows and picks the speed write address, divisor and
 * unit scale. It also reserves one request id for the read helpers. The read helpers wait up to a
 * second per try for a reply and store what they read in the fragment's fields or in carData.
 * applyCarSettings then copies the status frame and those fields into the widgets. Clicks and
 * writeValue/writeSpeedSetting push new values back to the car, and onDestroyView releases the
 * executor and the request id.
 */
package com.dormelin.module.Cars;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dormelin.JavaBean.UserData;
import com.dormelin.MyCars.CarData;
import com.dormelin.MyCars.FirmwareUpgrade.FirmwareUpgradeActivity;
import com.dormelin.MyCars.FirmwareUpgrade.FirmwareUpgradeForV8Activity;
import com.dormelin.MyCars.MotifyPasswordActivity;
import com.dormelin.MyCars.V5TurnZeroCaliActivity;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.CarDataCodec;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.CarState;
import com.dormelin.util.DateUtil;
import com.dormelin.util.DistanceUnit;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.AppUtils;
import com.dormelin.util.network.RequestParams;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick handles the language buttons, the pedal buttons and
 * the password, calibration and firmware entries, told apart by comparing the view against each
 * field.
 */
public class CarSettingFragment extends Fragment implements View.OnClickListener {

	/**
	 * Static, so it is shared by every instance and outlives this fragment; onCreateView sets it
	 * to 25 for kilometres or 14 for miles, and keeps the previous value when the user has no
	 * metric.
	 */
	public static int speedLimit = 25;
	private View rootView;
	private UserData userData = AppConfig.userData;

	private LinearLayout speedMaxLayout, sensitivityLayout, anglezLayout, anglezV3Layout, soundLayout,
	lockLayout, gpsLayout, lightLayout, languageLayout, fastFunctionLayout, pedalLayout,batteryTypeLayout,
	handleLayout;

	private LinearLayout carCorrectionLayout;

	TextView speedMaxText, sensitivityText, anglezText, anglezV3Text, pedalHintText;
	private TextView speedUnitText;
	SeekBar speedMaxSeekBar, sensitivitySeekBar, anglezSeekBar, anglezV3SeekBar, soundSeekBar;
	private LinearLayout carStateLayout;
	LinearLayout languageChangeLayout;
	LinearLayout pedalLevelLayout;
	Button softPedalButton, midPedalButton, hardPedalButton;

	private LinearLayout modifyPasswordLayout, firmwareUpgradeLayout,lightEffectLayout;

	Button language1Button, language2Button;
	ToggleButton gpsToggle, lightToggle, handleToggle, lockToggle, fastFunctionToggle, batteryTypeToggle;

	public ToggleButton lightEffectToggle;
	private LinearLayout modifyPasswordEntry, firmwareUpgradeEntry, carCorrectionEntry;

	private Typeface typeface;
	private ExecutorService executor;
	/**
	 * Multiplies every speed read from the car and the seek bar maximum: 1.0 for km/h, 0.62 for
	 * mph.
	 */
	double speedScale = 1.0;
	/**
	 * Upper bound for the speed seek bar. It starts from carData.getBrightness() when that is
	 * positive and falls back to a model default, then onCreateView scales it by speedScale.
	 */
	int speedMax = 15;
	/**
	 * commandAddress is the address writeSpeedSetting writes to, chosen per model in onCreateView.
	 * connectionId is the request id reserved for the read helpers. The other fields hold the last
	 * values read from or chosen for the car.
	 */
	int commandAddress, languageIndex, fastFunctionValue, connectionId, soundValue, pedalLevel;
	/**
	 * Raw speed units per displayed unit; onCreateView sets it to 1000 or 3812.0 by model, so a
	 * raw 57180 shows as 15 with 3812.0.
	 */
	double speedDivisor = 3812.0;
	/**
	 * Becomes true only at the very end of applyCarSettings, after every widget holds the car's
	 * values.
	 */
	boolean dataLoaded = false;

	private SeekBarListener seekBarListener;
	private CheckedChangeListener switchListener;
	CarData carData;

	private static final String TAG = CarSettingFragment.class.getSimpleName();
	DecimalFormat df1 = new DecimalFormat("#.#");
	DecimalFormat df2 = new DecimalFormat("#.##");
	BleManager bleConnection = BleManager.getInstance();
	/**
	 * Set by pauseUpdates and cleared again in onStart.
	 */
	boolean updatePaused = false;
	Lock dataLock = new ReentrantLock();
	Handler handler = new MessageHandler(this);
	/**
	 * Built in onCreateView and used there and on the firmware entry to read the stored firmware
	 * version for this car's name; applyCarSettings also calls updateState on it.
	 */
	GamePreferences versionChecker;

	/**
	 * Sends the car id and the battery type to the server with a loading indicator shown.
	 * CarSaveCallback handles the reply. A JSONException is only printed, so the request still
	 * goes out with whatever fields were put before the failure.
	 */
	static void uploadBatteryType(CarSettingFragment fragment) {
		AppUtils.showLoading(fragment.getActivity());
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("carId", fragment.carData.getCarId());
			// The battery type is taken from carData.getUpdateTime(), the same value
			// applyCarSettings compares with "2" to set the battery toggle.
			data.put("batteryType", fragment.carData.getUpdateTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("data", data.toString());
		// The token is the stored app token joined with today's date by "@" and passed through
		// TokenEncoder, so it changes with the date.
		params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DateUtil.getToday()));
		try {
			HttpUtils.postForm(ApiUrls.UPDATE_BATTERY_TYPE, params, new CarSaveCallback(fragment));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when the link is down on entry. The cast keeps only the low eight bits of
	 * value, so 300 is sent as 44.
	 */
	static void writeExtendedValue(CarSettingFragment fragment, int value) {
		if (fragment.bleConnection.isConnected()) {
			SocketPacket packet = CarDataCodec.createSingleByteFrame((byte) value);
			if (fragment.bleConnection.isConnected()) {
				fragment.bleConnection.sendPacket(packet);
			} else {
				Toast.makeText(fragment.getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fills carData and the widgets from a status frame and from the fields the read helpers
	 * filled earlier. It must run on the UI thread, since it touches views. Each value is read as
	 * an int at a fixed offset in data. Example speed: raw 25000 with divisor 1000 and scale 0.62
	 * gives 15.5, which rounds half up to 16.
	 */
	static void applyCarSettings(CarSettingFragment fragment, byte[] data) {
		int rawSpeed = AppConfig.readInt(60, data);
		int speed = new BigDecimal(rawSpeed / fragment.speedDivisor * fragment.speedScale).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		fragment.carData.setBrightness(speed);
		int sensitivity = AppConfig.readInt(72, data);
		fragment.carData.setSensitivity(sensitivity);
		if (!AppConfig.isSeries(fragment.carData.getBrand(), "1") || !fragment.carData.getBrand().equals("30")) {
			int rawAngle = AppConfig.readInt(56, data);
			// Angle is the raw value over 6553.6, rounded half up; a raw 19661 gives 3.0002, so 3.
			int angle = new BigDecimal(rawAngle / 6553.6).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			fragment.carData.setAngleZ(angle);
		}
		int gpsState = AppConfig.readInt(88, data);
		fragment.carData.setGpsState(gpsState);
		int lightState = AppConfig.readInt(84, data);
		fragment.carData.setLightState(lightState);
		int lockState = AppConfig.readInt(80, data);
		fragment.carData.setLockState(lockState);
		// The extra bytes are read only for brand "80" and only when data has more than 130 bytes,
		// which keeps indexes 129 and 130 inside the array.
		if (fragment.carData.getBrand().equals("80") && data.length > 130) {
			fragment.soundValue = AppConfig.readInt(125, data);
			fragment.fastFunctionValue = data[129];
			if (data[130] == 1) {
				fragment.lightEffectToggle.setChecked(true);
			} else {
				fragment.lightEffectToggle.setChecked(false);
			}
		}
		int currentSpeedMax = fragment.carData.getBrightness();
		// A top speed above 25 marks the speed limit state as 2 and tells versionChecker to
		// update.
		if (currentSpeedMax > 25) {
			AppConfig.speedLimitState = 2;
			fragment.versionChecker.updateState();
		}
		// Both branches show the value unchanged, so only negative speeds leave the bar and text
		// as they were.
		if (currentSpeedMax >= 0 && currentSpeedMax <= fragment.speedMax) {
			fragment.speedMaxSeekBar.setProgress(currentSpeedMax);
			fragment.speedMaxText.setText(String.valueOf(currentSpeedMax));
		} else if (currentSpeedMax > fragment.speedMax) {
			fragment.speedMaxSeekBar.setProgress(currentSpeedMax);
			fragment.speedMaxText.setText(String.valueOf(currentSpeedMax));
		}
		int currentSensitivity = fragment.carData.getSensitivity();
		// The bar is offset by 20, so 20..200 maps to progress 0..180; 120 gives progress 100, and
		// anything outside the range shows as 200.
		if (currentSensitivity >= 20 && currentSensitivity <= 200) {
			fragment.sensitivitySeekBar.setProgress(currentSensitivity - 20);
			fragment.sensitivityText.setText(String.valueOf(currentSensitivity));
		} else {
			fragment.sensitivitySeekBar.setProgress(180);
			fragment.sensitivityText.setText("200");
		}
		int angleZ = fragment.carData.getAngleZ();
		// Angle -5..5 maps to progress 0..10, so -2 gives 3; values outside that range are pinned
		// to the nearest end.
		if (angleZ <= 5 && angleZ >= -5) {
			fragment.anglezSeekBar.setProgress(angleZ + 5);
			fragment.anglezText.setText(String.valueOf(angleZ));
		} else if (angleZ < -5) {
			fragment.anglezSeekBar.setProgress(0);
			fragment.anglezText.setText("-5");
		} else if (angleZ > 5) {
			fragment.anglezSeekBar.setProgress(10);
			fragment.anglezText.setText("5");
		}
		int angleZV3 = fragment.carData.getAngleZ();
		// The V3 bar uses the same angle, limited to -3..3 and mapped to progress 0..6.
		if (angleZV3 <= 3 && angleZV3 >= -3) {
			fragment.anglezV3SeekBar.setProgress(angleZV3 + 3);
			fragment.anglezV3Text.setText(String.valueOf(angleZV3));
		} else if (angleZV3 < -3) {
			fragment.anglezV3SeekBar.setProgress(0);
			fragment.anglezV3Text.setText("-3");
		} else if (angleZV3 > 3) {
			fragment.anglezV3SeekBar.setProgress(6);
			fragment.anglezV3Text.setText("3");
		}
		// The sound value is divided by ten, so 500 gives progress 50; a negative value gives 0
		// and a value above 10000 gives 100.
		if (fragment.soundValue <= 10000 && fragment.soundValue >= 0) {
			fragment.soundSeekBar.setProgress(fragment.soundValue / 10);
		} else if (fragment.soundValue < 0) {
			fragment.soundSeekBar.setProgress(0);
		} else if (fragment.soundValue > 10000) {
			fragment.soundSeekBar.setProgress(100);
		}
		if (fragment.languageIndex == 0) {
			fragment.languageChangeLayout.setBackgroundResource(R.drawable.mycar_status_language_1);
			fragment.language1Button.setTextColor(fragment.getResources().getColor(R.color.white));
			fragment.language2Button.setTextColor(fragment.getResources().getColor(R.color.red));
		} else {
			fragment.languageChangeLayout.setBackgroundResource(R.drawable.mycar_status_language_2);
			fragment.language1Button.setTextColor(fragment.getResources().getColor(R.color.red));
			fragment.language2Button.setTextColor(fragment.getResources().getColor(R.color.white));
		}
		// A single value drives both the quick-function toggle and the handle toggle.
		if (fragment.fastFunctionValue == 1) {
			fragment.fastFunctionToggle.setChecked(true);
			fragment.handleToggle.setChecked(true);
		} else {
			fragment.fastFunctionToggle.setChecked(false);
			fragment.handleToggle.setChecked(false);
		}
		if (fragment.carData.getDeviceInfo() == CarState.lock) {
			fragment.lockToggle.setChecked(true);
		} else {
			fragment.lockToggle.setChecked(false);
		}
		int currentGpsState = fragment.carData.getGpsState();
		if (currentGpsState == 1) {
			fragment.gpsToggle.setChecked(true);
		} else {
			fragment.gpsToggle.setChecked(false);
		}
		int currentLightState = fragment.carData.getLightState();
		String brand = fragment.carData.getBrand();
		// The light toggle is set only for models outside series 1, 5 and 8 and other than "30",
		// which match the models whose light row onCreateView hides.
		if (!AppConfig.isSeries(brand, "1") && !"30".equals(brand) && !AppConfig.isSeries(brand, "5")
				&& !AppConfig.isSeries(brand, "8")) {
			if (currentLightState == 1) {
				fragment.lightToggle.setChecked(true);
			} else {
				fragment.lightToggle.setChecked(false);
			}
		}
		// "2" leaves the battery toggle off and every other value turns it on.
		if (fragment.carData.getUpdateTime().equals("2")) {
			fragment.batteryTypeToggle.setChecked(false);
		} else {
			fragment.batteryTypeToggle.setChecked(true);
		}
		// Level 2 is hard, 3 is mid and 4 is soft, the same codes onClick sends. Any other level
		// leaves the pedal row as it was.
		if (fragment.pedalLevel == 2) {
			fragment.pedalLevelLayout.setBackgroundResource(R.drawable.pedal_sensitivity_hard);
			fragment.softPedalButton.setTextColor(fragment.getResources().getColor(R.color.red));
			fragment.midPedalButton.setTextColor(fragment.getResources().getColor(R.color.red));
			fragment.hardPedalButton.setTextColor(fragment.getResources().getColor(R.color.white));
			fragment.pedalHintText.setText(fragment.getString(R.string.v3_pedal_hard_hint));
		} else if (fragment.pedalLevel == 3) {
			fragment.pedalLevelLayout.setBackgroundResource(R.drawable.pedal_sensitivity_mid);
			fragment.softPedalButton.setTextColor(fragment.getResources().getColor(R.color.red));
			fragment.midPedalButton.setTextColor(fragment.getResources().getColor(R.color.white));
			fragment.hardPedalButton.setTextColor(fragment.getResources().getColor(R.color.red));
			fragment.pedalHintText.setText(fragment.getString(R.string.v3_pedal_mid_hint));
		} else if (fragment.pedalLevel == 4) {
			fragment.pedalLevelLayout.setBackgroundResource(R.drawable.pedal_sensitivity_soft);
			fragment.softPedalButton.setTextColor(fragment.getResources().getColor(R.color.white));
			fragment.midPedalButton.setTextColor(fragment.getResources().getColor(R.color.red));
			fragment.hardPedalButton.setTextColor(fragment.getResources().getColor(R.color.red));
			fragment.pedalHintText.setText(fragment.getString(R.string.v3_pedal_soft_hint));
		}
		// Set last, after every widget has been filled.
		fragment.dataLoaded = true;
	}

	static void logResponse() {
	}

	/**
	 * Asks for the value at the volume address with an empty payload, up to three times with a
	 * one-second wait each. It runs on a worker thread because sendAndWait blocks. If no reply
	 * comes, soundValue keeps its old value.
	 */
	static void readSoundValue(CarSettingFragment fragment) {
		SocketPacket packet = new SocketPacket();
		packet.type = 8;
		packet.length = AppConfig.KEY_VOLUME;
		packet.flag = 5;
		packet.reserved[0] = 0;
		packet.reserved[1] = 0;
		packet.reserved[2] = 0;
		packet.reserved[3] = 0;
		packet.reserved[4] = 0;
		packet.reserved[5] = 0;
		packet.reserved[6] = 0;
		packet.reserved[7] = 0;
		packet.compression = AppConstants.UNCOMPRESSED;
		SocketPacket response = null;
		// Retry up to three times
		for (int attempt = 0; response == null && attempt < 3; attempt++) {
			response = fragment.bleConnection.sendAndWait(fragment.connectionId, packet, 1000);
		}
		if (response != null) {
			// The value sits in the first four payload bytes of the reply.
			fragment.soundValue = AppConfig.readInt(0, response.reserved);
		}
	}

	/**
	 * Makes only one attempt, unlike the other readers; without a reply languageIndex keeps its
	 * old value, which is 0 on a new fragment.
	 */
	static void readLanguage(CarSettingFragment fragment) {
		SocketPacket packet = new SocketPacket();
		packet.type = 8;
		packet.length = AppConfig.languageAddress;
		packet.flag = 5;
		packet.reserved[0] = 0;
		packet.reserved[1] = 0;
		packet.reserved[2] = 0;
		packet.reserved[3] = 0;
		packet.reserved[4] = 0;
		packet.reserved[5] = 0;
		packet.reserved[6] = 0;
		packet.reserved[7] = 0;
		packet.compression = AppConstants.UNCOMPRESSED;
		SocketPacket response = fragment.bleConnection.sendAndWait(fragment.connectionId, packet, 1000);
		if (response != null) {
			fragment.languageIndex = AppConfig.readInt(0, response.reserved);
		}
	}

	/**
	 * Reads the pedal level from the parameter address with a compressed frame, retrying up to
	 * three times.
	 */
	static void readPedalLevel(CarSettingFragment fragment) {
		int attempt = 0;
		SocketPacket packet = new SocketPacket();
		packet.type = 8;
		packet.length = AppConfig.paramAddress;
		packet.flag = 5;
		// The first payload byte 6 picks the entry to read, and sendPedalLevel uses the same 6
		// when writing.
		packet.reserved[0] = 6;
		packet.reserved[1] = 0;
		packet.reserved[2] = 0;
		packet.reserved[3] = 0;
		packet.reserved[4] = 0;
		packet.reserved[5] = 0;
		packet.reserved[6] = 0;
		packet.reserved[7] = 0;
		packet.compression = AppConstants.COMPRESSED;
		SocketPacket response = null;
		// Retry up to three times
		for (; response == null && attempt < 3; attempt++) {
			response = fragment.bleConnection.sendAndWait(fragment.connectionId, packet, 1000);
		}
		if (response != null) {
			// The level comes from payload offset 4, after the four-byte selector.
			fragment.pedalLevel = AppConfig.readInt(4, response.reserved);
		}
	}

	/**
	 * Reads the same parameter address with an all-zero selector and stores the rounded angle in
	 * carData. It leaves carData unchanged when all three tries fail.
	 */
	static void readAngleZ(CarSettingFragment fragment) {
		SocketPacket packet = new SocketPacket();
		packet.type = 8;
		packet.length = AppConfig.paramAddress;
		packet.flag = 5;
		packet.reserved[0] = 0;
		packet.reserved[1] = 0;
		packet.reserved[2] = 0;
		packet.reserved[3] = 0;
		packet.reserved[4] = 0;
		packet.reserved[5] = 0;
		packet.reserved[6] = 0;
		packet.reserved[7] = 0;
		packet.compression = AppConstants.COMPRESSED;
		SocketPacket response = null;
		// Retry up to three times
		for (int attempt = 0; response == null && attempt < 3; attempt++) {
			response = fragment.bleConnection.sendAndWait(fragment.connectionId, packet, 1000);
		}
		if (response != null) {
			int rawAngle = AppConfig.readInt(4, response.reserved);
			// Divides by 65536.0 here, not 6553.6 as applyCarSettings does; a raw 196608 gives
			// exactly 3.
			int angle = new BigDecimal(rawAngle / 65536.0).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			fragment.carData.setAngleZ(angle);
		}
	}

	/**
	 * Reads the quick-function value at its address, uncompressed, and stores the first four
	 * payload bytes in fastFunctionValue.
	 */
	static void readFastFunction(CarSettingFragment fragment) {
		SocketPacket packet = new SocketPacket();
		packet.type = 8;
		packet.length = AppConfig.KEY_QUICK_FUNCTION;
		packet.flag = 5;
		packet.reserved[0] = 0;
		packet.reserved[1] = 0;
		packet.reserved[2] = 0;
		packet.reserved[3] = 0;
		packet.reserved[4] = 0;
		packet.reserved[5] = 0;
		packet.reserved[6] = 0;
		packet.reserved[7] = 0;
		packet.compression = AppConstants.UNCOMPRESSED;
		SocketPacket response = null;
		int attempt = 0;
		// Retry up to three times
		for (; response == null && attempt < 3; response = fragment.bleConnection.sendAndWait(fragment.connectionId, packet, 1000)) {
			// The send sits in the loop's update step, so each pass adds one to attempt and then
			// sends. Passes run while there is no reply and attempt is below 3, which gives at
			// most three sends.
			attempt++;
		}
		if (response != null) {
			fragment.fastFunctionValue = AppConfig.readInt(0, response.reserved);
		}
	}

	/**
	 * Sends one status request on a request id of its own and hands the reply to the handler as
	 * message 2 with the packet as its object. It does nothing when the link is down, so no retry
	 * is scheduled either.
	 */
	static void requestCarStatus(CarSettingFragment fragment) {
		SocketPacket packet = new SocketPacket();
		packet.type = 8;
		packet.length = 257229076;
		packet.flag = 5;
		packet.compression = AppConstants.UNCOMPRESSED;
		// This later assignment overrides the 8 set above, so the frame goes out with type -2.
		packet.type = -2;
		packet.reserved[0] = -1;
		packet.reserved[1] = -1;
		packet.reserved[2] = -1;
		packet.reserved[3] = -1;
		packet.reserved[4] = -1;
		packet.reserved[5] = -1;
		packet.reserved[6] = -1;
		packet.reserved[7] = -1;
		if (fragment.bleConnection.isConnected()) {
			// A fresh id keeps this two-second wait apart from connectionId, which the read
			// helpers use. The id is released after the wait whether or not a reply came.
			int requestId = fragment.bleConnection.addRequest();
			SocketPacket response = fragment.bleConnection.sendAndWait(requestId, packet, 2000);
			if (response != null) {
				fragment.handler.obtainMessage(2, response).sendToTarget();
			} else {
				// No answer: ask the handler to try again shortly
				fragment.handler.sendEmptyMessageDelayed(6, 100L);
			}
			fragment.bleConnection.removeRequest(requestId);
		}
	}

	/**
	 * Always returns true; onStart clears the flag again.
	 */
	static boolean pauseUpdates(CarSettingFragment fragment) {
		fragment.updatePaused = true;
		return true;
	}

	/**
	 * Inflates the page with no parent, finds and wires every widget, and reserves connectionId.
	 * It then hides rows by model and sets speedMax, commandAddress and speedDivisor for it. Last
	 * it applies the distance unit and creates the executor that refreshState uses. carData must
	 * already hold the current car, since getBrand() and getBrightness() are called on it without
	 * a null check.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_car_setting, null);

		carStateLayout = (LinearLayout)rootView.findViewById(R.id.carStateLayout);
		carStateLayout.setVisibility(View.VISIBLE);
		// The car whose settings this page shows; every brand check below and every read and write
		// goes through it.
		carData = MyApplication.getInstance().getCurrentCar();

		pedalHintText = (TextView)rootView.findViewById(R.id.pedal_hint);
		speedUnitText = (TextView)rootView.findViewById(R.id.speedMaxUnitTextView);

		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HelveticaNeueLTPro-UltLtEx.otf");
		speedMaxText = (TextView) rootView.findViewById(R.id.speedMaxTextView);
		sensitivityText = (TextView) rootView.findViewById(R.id.sensitivityTextView);
		anglezText = (TextView) rootView.findViewById(R.id.anglezTextView);
		anglezV3Text = (TextView) rootView.findViewById(R.id.anglezV3TextView);
		speedMaxSeekBar = (SeekBar) rootView.findViewById(R.id.speedMaxSeekBar);
		sensitivitySeekBar = (SeekBar) rootView.findViewById(R.id.sensitivitySeekBar);
		anglezSeekBar = (SeekBar) rootView.findViewById(R.id.anglezSeekBar);
		anglezV3SeekBar = (SeekBar) rootView.findViewById(R.id.anglezV3SeekBar);
		soundSeekBar = (SeekBar) rootView.findViewById(R.id.soundSeekBar);


		speedMaxText.setTypeface(typeface);
		sensitivityText.setTypeface(typeface);
		anglezText.setTypeface(typeface);
		anglezV3Text.setTypeface(typeface);

		languageChangeLayout = (LinearLayout)rootView.findViewById(R.id.languageChangeLinearLayout);
		language1Button = (Button)rootView.findViewById(R.id.language1Button);
		language2Button = (Button)rootView.findViewById(R.id.language2Button);

		gpsToggle = (ToggleButton)rootView.findViewById(R.id.GPSToggleButton);
		lightToggle = (ToggleButton)rootView.findViewById(R.id.lightToggleButton);
		lockToggle = (ToggleButton)rootView.findViewById(R.id.lockToggleButton);
		lightEffectToggle = (ToggleButton)rootView.findViewById(R.id.lightEffectToggleButton);
		fastFunctionToggle = (ToggleButton)rootView.findViewById(R.id.fastFunctionToggleButton);
		batteryTypeToggle = (ToggleButton)rootView.findViewById(R.id.batteryTypeToggleButton);
		handleToggle = (ToggleButton)rootView.findViewById(R.id.handleToggleButton);



		// One SeekBarListener and one CheckedChangeListener are shared by all bars and toggles,
		// each built with this fragment.
		seekBarListener = new SeekBarListener(this);
		speedMaxSeekBar.setOnSeekBarChangeListener(seekBarListener);
		sensitivitySeekBar.setOnSeekBarChangeListener(seekBarListener);
		anglezSeekBar.setOnSeekBarChangeListener(seekBarListener);
		anglezV3SeekBar.setOnSeekBarChangeListener(seekBarListener);
		soundSeekBar.setOnSeekBarChangeListener(seekBarListener);

		switchListener = new CheckedChangeListener(this);
		gpsToggle.setOnCheckedChangeListener(switchListener);
		lightToggle.setOnCheckedChangeListener(switchListener);
		lockToggle.setOnCheckedChangeListener(switchListener);
		lightEffectToggle.setOnCheckedChangeListener(switchListener);
		fastFunctionToggle.setOnCheckedChangeListener(switchListener);
		batteryTypeToggle.setOnCheckedChangeListener(switchListener);
		handleToggle.setOnCheckedChangeListener(switchListener);

		modifyPasswordEntry = (LinearLayout)rootView.findViewById(R.id.modifyPasswordLinearLayout);
		firmwareUpgradeEntry = (LinearLayout)rootView.findViewById(R.id.firmwareUpgradeLinearLayout);
		carCorrectionEntry = (LinearLayout)rootView.findViewById(R.id.carCorrectionLinearLayout);

		modifyPasswordEntry.setOnClickListener(this);
		firmwareUpgradeEntry.setOnClickListener(this);
		carCorrectionEntry.setOnClickListener(this);

		softPedalButton = (Button)rootView.findViewById(R.id.pedal_sensitivity_soft_Button);
		midPedalButton = (Button)rootView.findViewById(R.id.pedal_sensitivity_mid_Button);
		hardPedalButton = (Button)rootView.findViewById(R.id.pedal_sensitivity_hard_Button);
		pedalLevelLayout = (LinearLayout)rootView.findViewById(R.id.pedal_sensitivity_linearLayout);

		softPedalButton.setOnClickListener(this);
		midPedalButton.setOnClickListener(this);
		hardPedalButton.setOnClickListener(this);
		language1Button.setOnClickListener(this);
		language2Button.setOnClickListener(this);

		// This request id is used by all read* helpers and is released by removeRequest in
		// onDestroyView.
		connectionId = bleConnection.addRequest();

		languageLayout = (LinearLayout) rootView.findViewById(R.id.languageLinearLayout);
		speedMaxLayout = (LinearLayout) rootView.findViewById(R.id.speedMaxLinearLayout);
		sensitivityLayout = (LinearLayout) rootView.findViewById(R.id.sensitivityLinearLayout);
		anglezLayout = (LinearLayout) rootView.findViewById(R.id.anglezLinearLayout);
		anglezV3Layout = (LinearLayout) rootView.findViewById(R.id.anglezV3LinearLayout);
		soundLayout = (LinearLayout) rootView.findViewById(R.id.soundLinearLayout);
		lockLayout = (LinearLayout) rootView.findViewById(R.id.lockLinearLayout);
		gpsLayout = (LinearLayout) rootView.findViewById(R.id.GPSLinearLayout);
		lightLayout = (LinearLayout) rootView.findViewById(R.id.lightLinearLayout);
		fastFunctionLayout = (LinearLayout) rootView.findViewById(R.id.fastFunctionLinearLayout);
		pedalLayout = (LinearLayout) rootView.findViewById(R.id.pedalLinearLayout);
		batteryTypeLayout = (LinearLayout) rootView.findViewById(R.id.batteryTypeLinearLayout);
		modifyPasswordLayout = (LinearLayout) rootView.findViewById(R.id.modifyPasswordLayout);
		firmwareUpgradeLayout = (LinearLayout) rootView.findViewById(R.id.firmwareUpgradeLayout);
		handleLayout = (LinearLayout) rootView.findViewById(R.id.handleLinearLayout);
		carCorrectionLayout = (LinearLayout)rootView.findViewById(R.id.carCorrectionLayout);
		lightEffectLayout = (LinearLayout)rootView.findViewById(R.id.lightEffectLinearLayout);

		// A positive stored top speed replaces the field's default of 15; the branches below only
		// fill in a model default when speedMax is still not positive.
		int maxValue = carData.getBrightness();
		if (maxValue > 0 ) {
			speedMax = maxValue;
		}

		// Series 1 and 7 write speed to speedSettingAddress with divisor 1000; every other branch
		// uses the same fixed command address.
		if (AppConfig.isSeries(carData.getBrand(), "1")||AppConfig.isSeries(carData.getBrand(), "7")) {
			sensitivityLayout.setVisibility(View.GONE);
			anglezLayout.setVisibility(View.GONE);
			gpsLayout.setVisibility(View.GONE);
			fastFunctionLayout.setVisibility(View.GONE);
			batteryTypeLayout.setVisibility(View.GONE);
			lightLayout.setVisibility(View.GONE);
			languageLayout.setVisibility(View.GONE);
			handleLayout.setVisibility(View.GONE);
			carCorrectionLayout.setVisibility(View.GONE);
			if (speedMax <= 0) {
				speedMax = 18;
			}
			commandAddress = AppConfig.speedSettingAddress;
			speedDivisor = 1000;
		} else if ("30".equals(carData.getBrand()) || "81".equals(carData.getBrand())) {
			speedMaxLayout.setVisibility(View.VISIBLE);
			languageLayout.setVisibility(View.GONE);
			sensitivityLayout.setVisibility(View.GONE);
			gpsLayout.setVisibility(View.GONE);
			lightLayout.setVisibility(View.GONE);
			fastFunctionLayout.setVisibility(View.GONE);
			anglezLayout.setVisibility(View.GONE);
			batteryTypeLayout.setVisibility(View.GONE);
			carCorrectionLayout.setVisibility(View.GONE);

			// Model "30" is always capped at 20, whatever the stored value.
			if (carData.getBrand().equals("30")) {
				speedMax = 20;
			}
			commandAddress = 257229077;
			speedDivisor = 1000;
		} else if ("20".equals(carData.getBrand()) || "21".equals(carData.getBrand())) {
			pedalLayout.setVisibility(View.GONE);
			anglezV3Layout.setVisibility(View.GONE);
			handleLayout.setVisibility(View.GONE);
			carCorrectionLayout.setVisibility(View.GONE);

			if (speedMax <= 0) {
				speedMax = 15;
			}
			commandAddress = 257229077;
			speedDivisor = 3812.0;
		} else if (AppConfig.isSeries(carData.getBrand(),"5")||AppConfig.isSeries(carData.getBrand(),"8")) {
			sensitivityLayout.setVisibility(View.GONE);
			speedMaxLayout.setVisibility(View.VISIBLE);
			anglezLayout.setVisibility(View.GONE);
			lockLayout.setVisibility(View.GONE);
			lightLayout.setVisibility(View.GONE);
			gpsLayout.setVisibility(View.GONE);
			fastFunctionLayout.setVisibility(View.GONE);
			batteryTypeLayout.setVisibility(View.GONE);
			languageLayout.setVisibility(View.GONE);
			pedalLayout.setVisibility(View.GONE);
			anglezV3Layout.setVisibility(View.GONE);

			if (speedMax <= 0) {
				speedMax = 20;
			}
			// Series 8 is always capped at 30 and is the only branch that shows the light effect
			// row.
			if (AppConfig.isSeries(carData.getBrand(), "8")) {
				speedMax = 30;

				lightEffectLayout.setVisibility(View.VISIBLE);
			}

			commandAddress = 257229077;
			speedDivisor = 1000;
		} else {
			// Models not matched above keep the 3812.0 divisor and a default cap of 15.
			fastFunctionLayout.setVisibility(View.GONE);
			pedalLayout.setVisibility(View.GONE);
			anglezV3Layout.setVisibility(View.GONE);
			handleLayout.setVisibility(View.GONE);
			carCorrectionLayout.setVisibility(View.GONE);

			if (speedMax <= 0) {
				speedMax = 15;
			}
			commandAddress = 257229077;
			speedDivisor = 3812.0;
		}

		// Model "11" hides the sound row in addition to whatever its branch hid.
		if(carData.getBrand().equals("11")){
			soundLayout.setVisibility(View.GONE);
		}

		// saveDriverAge is called on every view creation before the version check.
		versionChecker = new GamePreferences(getActivity(), AppConfig.userName);
		String currentVersion = versionChecker.getVersion(carData.getName());
		versionChecker.saveDriverAge();
		// String.compareTo compares the versions character by character, so "1.10" sorts before
		// "1.9". The firmware row is shown either way; only the password row depends on this
		// check.
		if(currentVersion.compareTo(AppConfig.baseFirmwareVersion)<=0 && !AppConfig.isSeries(carData.getBrand(), "0")){
			firmwareUpgradeLayout.setVisibility(View.VISIBLE);
			modifyPasswordLayout.setVisibility(View.GONE);
		}
		else{
			firmwareUpgradeLayout.setVisibility(View.VISIBLE);
			modifyPasswordLayout.setVisibility(View.VISIBLE);
		}
		// With no user or no metric, speedScale stays 1.0 and the unit text keeps its layout
		// default.
		if(userData!=null&&userData.getMetric()!=null)
		{
			if (userData.getMetric()== DistanceUnit.KM) {
				speedScale = 1.0;
				speedUnitText.setText("km/h");
				speedLimit = 25;
			} else if ((userData.getMetric()== DistanceUnit.MILE)) {
				speedScale = 0.62;
				speedLimit = 14;
				speedUnitText.setText(getString(R.string.mph));
			}
		}


		// Scaling happens after the model defaults and truncates: 25 km/h becomes 15 on the mph
		// bar, since 25 × 0.62 is 15.5.
		speedMax = (int)(speedMax * speedScale);
		speedMaxSeekBar.setMax(speedMax);
		// Created here, so refreshState can run only between this point and onDestroyView, which
		// sets the executor back to null.
		executor = Executors.newCachedThreadPool();

		return rootView;
	}

	/**
	 * Each showing of the page reads the car's status, as the car page's function pages do: its
	 * reply fills the rows (dataLoaded), so that the switches write to the car from then on.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			handler.sendEmptyMessage(6);
		}
	}

	/**
	 * Each start clears the pause and turns status polling back on. The firmware entry in onClick
	 * turns polling off before opening the upgrade screen.
	 */
	@Override
	public void onStart() {
		super.onStart();

		updatePaused = false;
		AppConfig.statusPolling = true;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (executor != null) {
			// shutdown stops new tasks but lets ones already queued finish; refreshState must not
			// run after this, since the executor is now null.
			executor.shutdown();
			executor = null;
		}
		// Releases the id reserved in onCreateView; any read helper still running after this uses
		// an id that is no longer held.
		bleConnection.removeRequest(connectionId);
	}

	/**
	 * Hands the model-specific reads to a background thread, since each read blocks for up to a
	 * second. It is skipped while the link is down.
	 */
	public final void refreshState() {
		if (bleConnection.isConnected()) {
			executor.execute(new RefreshStateTask(this));
		}
	}

	/*
	 * 定时查询车辆速度等实时数据: RefreshStateTask picks the reads by model. Speed, PWM, battery,
	 * temperature and the battery count all come in the live frame (0x0F550113) that
	 * CarDataCodec.decodeCarData reads; the version comes in the device-info frame (0x0F550114).
	 * They run on the refresh thread and store into carData.
	 */
	final void getSpeed() {
		readLiveData();
	}

	final void getPwm() {
		readLiveData();
	}

	final void getBattery() {
		readLiveData();
	}

	final void getTemp() {
		readLiveData();
	}

	final void getBatteryNumber() {
		readLiveData();
	}

	/**
	 * One attempt with a one-second wait; without a reply carData keeps its last version fields.
	 */
	final void getVersion() {
		SocketPacket response = bleConnection.sendAndWait(connectionId, CarDataCodec.createUnsetFrame(), 1000);
		if (response != null) {
			CarDataCodec.decodeDeviceInfo(response, carData);
		}
	}

	/**
	 * One attempt with a one-second wait; without a reply carData keeps its last live values.
	 */
	private void readLiveData() {
		SocketPacket response = bleConnection.sendAndWait(connectionId, CarDataCodec.createBlankFrame(), 1000);
		if (response != null) {
			CarDataCodec.decodeCarData(response, carData);
		}
	}

	/**
	 * Writes one int to the given address: its four bytes fill the first half of the payload and
	 * the rest stays zero. When the link is down it only shows a toast, so the caller's widget
	 * change is not sent.
	 */
	final void writeValue(int address, int value) {
		byte[] bytes = AppConfig.intToBytes(value);
		SocketPacket packet = new SocketPacket();
		packet.type = 8;
		packet.length = address;
		packet.flag = 5;
		packet.reserved[0] = bytes[0];
		packet.reserved[1] = bytes[1];
		packet.reserved[2] = bytes[2];
		packet.reserved[3] = bytes[3];
		packet.reserved[4] = 0;
		packet.reserved[5] = 0;
		packet.reserved[6] = 0;
		packet.reserved[7] = 0;
		packet.compression = AppConstants.COMPRESSED;
		if (bleConnection.isConnected()) {
			bleConnection.sendPacket(packet);
		} else {
			Toast.makeText(getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Writes pedalLevel after the selector byte 6, in payload bytes 4 to 7, matching the layout
	 * readPedalLevel reads back.
	 */
	private void sendPedalLevel() {
		byte[] bytes = AppConfig.intToBytes(pedalLevel);
		SocketPacket packet = new SocketPacket();
		packet.type = 8;
		packet.length = AppConfig.speedSettingAddress;
		packet.flag = 5;
		packet.reserved[0] = 6;
		packet.reserved[1] = 0;
		packet.reserved[2] = 0;
		packet.reserved[3] = 0;
		packet.reserved[4] = bytes[0];
		packet.reserved[5] = bytes[1];
		packet.reserved[6] = bytes[2];
		packet.reserved[7] = bytes[3];
		packet.compression = AppConstants.COMPRESSED;
		bleConnection.sendPacket(packet);
	}

	/**
	 * Language buttons update the row before writing, so the row changes even when the write only
	 * shows a toast. Password changes and firmware upgrades need a connection and
	 * carData.getCreateTime() equal to "1". Pedal changes need the car shut down or locked.
	 */
	@Override
	public void onClick(View v) {
		if (v == language1Button) {
			languageChangeLayout.setBackgroundResource(R.drawable.mycar_status_language_1);
			language1Button.setTextColor(getResources().getColor(R.color.white));
			language2Button.setTextColor(getResources().getColor(R.color.red));
			writeValue(AppConfig.languageAddress, 0);
		}else if(v == language2Button){
			languageChangeLayout.setBackgroundResource(R.drawable.mycar_status_language_2);
			language1Button.setTextColor(getResources().getColor(R.color.red));
			language2Button.setTextColor(getResources().getColor(R.color.white));
			writeValue(AppConfig.languageAddress, 1);
		}else if(v == modifyPasswordEntry){
			if (bleConnection.isConnected()) {
				// "1" in getCreateTime() is the owner check used for both the password and the
				// firmware entries.
				if("1".equals(carData.getCreateTime()))
				{
					Intent modifyPasswordIntent = new Intent(getActivity(), MotifyPasswordActivity.class);
					startActivity(modifyPasswordIntent);
				}
				else
				{
					Toast.makeText(getActivity(), R.string.bluetooth_password_modify_not_carOwner, Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
			}

		}  else if (v == carCorrectionEntry) {
			if (bleConnection.isConnected()) {
				Intent carCalibrationIntent = new Intent(getActivity(),
						V5TurnZeroCaliActivity.class);
				startActivity(carCalibrationIntent);
			} else {
				Toast.makeText(getActivity(), R.string.bluetooth_no_connect,
						Toast.LENGTH_SHORT).show();
			}
		}else if (v == firmwareUpgradeEntry) {
			if (bleConnection.isConnected()) {
				if("1".equals(carData.getCreateTime())){

					// Only series 0 compares versions; if compareVersion throws, enable stays true
					// and the upgrade goes ahead.
					boolean enable = true;
					if(AppConfig.isSeries(carData.getBrand(), "0")){
						String currentVersion = versionChecker.getVersion(carData.getName());
						try {
							if (AppConfig.compareVersion(currentVersion,AppConfig.baseFirmwareVersion)>=0) {
								enable = true;
							} else {
								enable = false;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(enable){
						// Series 5 and model "80" open their upgrade screens whatever their state.
						// Every other model must be shut down or locked first. Polling is turned
						// off just before any upgrade screen opens.
						if (AppConfig.isSeries(carData.getBrand(), "5")||(carData.getBrand().equals("80"))) {
							AppConfig.statusPolling = false;
							if (AppConfig.isSeries(carData.getBrand(), "5")) {
								Intent firmwareUpgradeIntent = new Intent(getActivity(),com.dormelin.MyCars.FirmwareUpgrade.FirmwareUpgradeActivity.class);
								startActivity(firmwareUpgradeIntent);
							} else if((carData.getBrand().equals("80"))) {
								Intent firmwareUpgradeIntent = new Intent(getActivity(),FirmwareUpgradeForV8Activity.class);
								startActivity(firmwareUpgradeIntent);
							}

						} else {
							if ((carData.getDeviceInfo() == CarState.shutdown) || (carData.getDeviceInfo() == CarState.lock)) {
								AppConfig.statusPolling = false;
								Intent firmwareUpgradeIntent = new Intent(getActivity(), FirmwareUpgradeActivity.class);
								startActivity(firmwareUpgradeIntent);
							} else {
								Toast.makeText(getActivity(), R.string.mycar_status_setting_not_shutdown,Toast.LENGTH_SHORT).show();
							}
						}
					}
					else
					{
						String updateCarVersion = getString(R.string.firmware_manual_update);
						Toast.makeText(getActivity(), updateCarVersion,Toast.LENGTH_LONG).show();
					}

				}
				else
				{
					Toast.makeText(getActivity(), R.string.mycar_status_firmwareUpgrade_not_carOwner, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
			}
		}else if(v == softPedalButton){
			// The level is stored before sending, since sendPedalLevel reads the field; the hard
			// and mid branches below follow the same order with levels 2 and 3.
			if ((carData.getDeviceInfo() == CarState.shutdown) || (carData.getDeviceInfo() == CarState.lock)) {
				pedalLevel = 4;
				sendPedalLevel();
				pedalLevelLayout.setBackgroundResource(R.drawable.pedal_sensitivity_soft);
				softPedalButton.setTextColor(getResources().getColor(R.color.white));
				midPedalButton.setTextColor(getResources().getColor(R.color.red));
				hardPedalButton.setTextColor(getResources().getColor(R.color.red));
				pedalHintText.setText(getString(R.string.v3_pedal_soft_hint));
			} else {
				Toast.makeText(getActivity(), R.string.mycar_status_setting_not_shutdown,Toast.LENGTH_SHORT).show();
			}
		}else if(v == midPedalButton){
			if ((carData.getDeviceInfo() == CarState.shutdown) || (carData.getDeviceInfo() == CarState.lock)) {
				pedalLevel = 3;
				sendPedalLevel();
				pedalLevelLayout.setBackgroundResource(R.drawable.pedal_sensitivity_mid);
				softPedalButton.setTextColor(getResources().getColor(R.color.red));
				midPedalButton.setTextColor(getResources().getColor(R.color.white));
				hardPedalButton.setTextColor(getResources().getColor(R.color.red));
				pedalHintText.setText(getString(R.string.v3_pedal_mid_hint));
			} else {
				Toast.makeText(getActivity(), R.string.mycar_status_setting_not_shutdown,Toast.LENGTH_SHORT).show();
			}
		}else if(v == hardPedalButton){
			if ((carData.getDeviceInfo() == CarState.shutdown) || (carData.getDeviceInfo() == CarState.lock)) {
				pedalLevel = 2;
				sendPedalLevel();
				pedalLevelLayout.setBackgroundResource(R.drawable.pedal_sensitivity_hard);
				softPedalButton.setTextColor(getResources().getColor(R.color.red));
				midPedalButton.setTextColor(getResources().getColor(R.color.red));
				hardPedalButton.setTextColor(getResources().getColor(R.color.white));
				pedalHintText.setText(getString(R.string.v3_pedal_hard_hint));
			} else {
				Toast.makeText(getActivity(), R.string.mycar_status_setting_not_shutdown,Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sends two ints in one frame to the model's commandAddress: the first fills payload bytes 0
	 * to 3 and the second bytes 4 to 7. Only a toast is shown when the link is down.
	 */
	static void writeSpeedSetting(CarSettingFragment fragment, int firstValue, int secondValue) {
		byte[] firstBytes = AppConfig.intToBytes(firstValue);
		byte[] secondBytes = AppConfig.intToBytes(secondValue);
		SocketPacket packet = new SocketPacket();
		packet.type = 8;
		packet.length = fragment.commandAddress;
		packet.flag = 5;
		packet.reserved[0] = firstBytes[0];
		packet.reserved[1] = firstBytes[1];
		packet.reserved[2] = firstBytes[2];
		packet.reserved[3] = firstBytes[3];
		packet.reserved[4] = secondBytes[0];
		packet.reserved[5] = secondBytes[1];
		packet.reserved[6] = secondBytes[2];
		packet.reserved[7] = secondBytes[3];
		packet.compression = AppConstants.COMPRESSED;
		if (fragment.bleConnection.isConnected()) {
			fragment.bleConnection.sendPacket(packet);
		} else {
			Toast.makeText(fragment.getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
		}
	}
}
