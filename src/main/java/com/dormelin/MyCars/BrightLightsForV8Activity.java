/*
 * Edits a light effect as a list of colour frames: the selected frame is drawn in the
 * BrightLightsGridView, and the strip of all frames is drawn through V8FrameAdapter. Helper
 * classes get this activity passed to them and work with its package-private fields, and the
 * static methods refreshFrameView, updateFrameColor and sendLightData all work on
 * frames.get(selectedFrame). Loading posts GET_LIGHT_INFO and saving posts SAVE_LIGHT, each with
 * an encoded token and a JSON "data" string, and the loading view shows while the request runs.
 * sendFrame packs one frame's colours into a SocketPacket for the BLE link.
 */
package com.dormelin.MyCars;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dormelin.JavaBean.FrameData;
import com.dormelin.JavaBean.FrameDataList;
import com.dormelin.JavaBean.FramsBean;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.Widget.BrightLightsGridView;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.ConfirmDialog;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.DeviceInfoConst;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.NameInputDialog;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.JsonResponseCallback;
import com.dormelin.util.network.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * V8 炫光编辑: a light effect as frames of 42 lights with one frame time. Opened for a new light
 * (no extras) or to edit one (carLightId, lightName); saving returns RESULT_OK, with carLightId
 * and lightName when the light is new.
 */
public class BrightLightsForV8Activity extends Activity implements View.OnClickListener {
	/**
	 * Sent as "carType" in the load and save requests here, and passed by the V8 preview to the
	 * shared requestLight.
	 */
	static final String CAR_TYPE = "80";

	/**
	 * Holds one frame from onCreate on, and the add button only appends to it; refreshFrameView
	 * and updateFrameColor index into it, so it must never be left empty.
	 */
	ArrayList<FrameData> frames = new ArrayList<FrameData>();
	/**
	 * Index into frames of the frame shown in the grid; refreshFrameView recomputes it from the
	 * frames' selected flags.
	 */
	int selectedFrame;
	/** 0 until a colour is picked on the palette. */
	int selectedColor;
	/** The palette's previous and current colour. */
	int[] colorValues = { 0xFF000000, 0xFFFFFFFF };
	BrightLightsGridView colorPicker;
	View overlayView;
	View loadingView;
	SeekBar timeSeekBar;
	TextView timeText;
	HorizontalScrollView frameScrollView;
	V8FrameAdapter frameAdapter;
	Gson gson = new Gson();
	ConfirmDialog exitDialog;
	/**
	 * Null for a new light: then nothing is loaded, save sends no carLightId, and the result
	 * carries the new id and name.
	 */
	private String carLightId;
	private String lightName;
	private NameInputDialog nameDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bright_lights_edit);
		carLightId = getIntent().getStringExtra("carLightId");
		lightName = getIntent().getStringExtra("lightName");

		TextView titleView = (TextView) findViewById(R.id.tv_brightLightsEdit_title);
		if (lightName != null)
			titleView.setText(lightName);
		findViewById(R.id.ibt_brightLightsEdit_back).setOnClickListener(this);
		findViewById(R.id.tv_brightLightsEdit_save).setOnClickListener(this);
		findViewById(R.id.tv_brightLightsEdit_color).setOnClickListener(this);
		findViewById(R.id.tv_brightLightsEdit_custom).setOnClickListener(this);
		findViewById(R.id.tv_brightLightsEdit_addFrame).setOnClickListener(this);
		overlayView = findViewById(R.id.ly_brightLightsEdit_overlay);
		loadingView = findViewById(R.id.ly_brightLightsEdit_loading);
		frameScrollView = (HorizontalScrollView) findViewById(R.id.hsv_brightLightsEdit_frames);
		timeText = (TextView) findViewById(R.id.tv_brightLightsEdit_time);
		timeSeekBar = (SeekBar) findViewById(R.id.sb_brightLightsEdit_time);
		timeSeekBar.setOnSeekBarChangeListener(new V8SeekBarListener(this, new DecimalFormat("0.00")));
		// Set after the listener is attached, so the change from the default 0 reaches
		// V8SeekBarListener; saving adds 10, so 40 is stored as 50 hundredths, or 0.5 s.
		timeSeekBar.setProgress(40);

		// 调色板
		LinearLayout swatches = (LinearLayout) findViewById(R.id.ly_brightLightsEdit_swatches);
		// Read whole before the recycle below, and each colour is copied into a final local that
		// its swatch's listener captures.
		TypedArray palette = getResources().obtainTypedArray(R.array.custom_color_array);
		for (int i = 0; i < palette.length(); i++) {
			// An entry that is not a colour gives 0.
			final int color = palette.getColor(i, 0);
			View swatch = new View(this);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pickColor(color);
				}
			});
			// Zero width with weight 1 makes the swatches share the row equally.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.setMargins(4, 4, 4, 4);
			swatches.addView(swatch, params);
		}
		palette.recycle();

		// The starting frame is marked selected, so refreshFrameView and the strip start on index
		// 0.
		FrameData first = new FrameData();
		first.setSelected(true);
		frames.add(first);
		colorPicker = (BrightLightsGridView) findViewById(R.id.grid_brightLightsEdit);
		colorPicker.setSizeCallback(new V8ColorPickListener(this));
		colorPicker.setColor(first.getColors());
		frameAdapter = new V8FrameAdapter(this, this);
		com.linearlistview.LinearListView frameList = (com.linearlistview.LinearListView) findViewById(R.id.llv_brightLightsEdit_frames);
		frameList.setAdapter(frameAdapter);
		frameList.setOnItemClickListener(new V8FrameSelectListener(this));

		if (carLightId != null)
			requestLight();
	}

	/** Loads the light being edited; V8LightDataCallback fills the frames. */
	private void requestLight() {
		// The catch hides it again when building or posting the request throws, for example a
		// JSONException from put.
		loadingView.setVisibility(View.VISIBLE);
		try {
			RequestParams requestParams = new RequestParams();
			// The token is the encoded string "token@deviceId", built the same way for saving.
			requestParams.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
			JSONObject reqData = new JSONObject();
			reqData.put("carType", CAR_TYPE);
			reqData.put("carLightId", carLightId);
			requestParams.put("data", reqData.toString());
			HttpUtils.postForm(ApiUrls.GET_LIGHT_INFO, requestParams, new V8LightDataCallback(this));
		} catch (Exception e) {
			loadingView.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}

	/**
	 * Shifts the pair, so that after picking red and then blue, colorValues[0] is red and
	 * colorValues[1] is blue, and later taps paint blue.
	 */
	final void pickColor(int color) {
		colorValues[0] = colorValues[1];
		colorValues[1] = color;
		selectedColor = color;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_brightLightsEdit_back:
			showExitDialog(new V8ExitActivityListener(this), new V8DismissDialogClickListener(this));
			break;
		case R.id.tv_brightLightsEdit_color:
			// The palette slides in and out; while it shows, a tapped light takes the colour.
			boolean show = overlayView.getVisibility() != View.VISIBLE;
			Animation animation = AnimationUtils.loadAnimation(this, show ? R.anim.slide_bottom_in : R.anim.slide_bottom_out);
			animation.setAnimationListener(show ? new V8ShowOverlayAnimationListener(this)
					: new V8HideOverlayAnimationListener(this));
			overlayView.startAnimation(animation);
			break;
		case R.id.tv_brightLightsEdit_custom:
			Intent intent = new Intent(this, BrightLightsCustomEditColorActivity.class);
			// The custom editor starts from the current colour; request code 1 is the one
			// onActivityResult checks.
			intent.putExtra("defaultColor", colorValues[1]);
			startActivityForResult(intent, 1);
			break;
		case R.id.tv_brightLightsEdit_addFrame:
			// A new frame starts as a copy of the current one.
			frames.add(new FrameData(frames.get(selectedFrame).getColors()));
			// Only the new last frame stays marked, so refreshFrameView takes it as selectedFrame:
			// with 3 frames and index 0 selected, adding one leaves only index 3 marked.
			for (int i = 0; i < frames.size(); i++)
				frames.get(i).setSelected(i == frames.size() - 1);
			refreshFrameView(this);
			// Posted to run on a later turn of the UI queue, after the call above has updated the
			// strip.
			frameScrollView.post(new V8ScrollToEndRunnable(this));
			break;
		case R.id.tv_brightLightsEdit_save:
			showNameDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog(new V8ExitDialogListener(this), new V8DismissDialogListener(this));
	}

	/**
	 * The dialog is built once and reused; the buttons are rebound on every call because the back
	 * button and the back key pass different listener classes.
	 */
	private void showExitDialog(View.OnClickListener exit, View.OnClickListener stay) {
		if (exitDialog == null)
			exitDialog = new ConfirmDialog(this, getString(R.string.bright_light_diy_exit));
		exitDialog.show();
		exitDialog.confirmButton.setOnClickListener(exit);
		exitDialog.cancelButton.setOnClickListener(stay);
	}

	private void showNameDialog() {
		if (nameDialog == null)
			nameDialog = new NameInputDialog(this);
		nameDialog.show();
		nameDialog.titleView.setText(R.string.bright_light_diy_inputDialog_title);
		// Prefilled with the current name when editing a light, empty for a new one.
		nameDialog.nameInput.setText(lightName == null ? "" : lightName);
		nameDialog.cancelView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nameDialog.dismiss();
			}
		});
		nameDialog.confirmView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A name that is blank after trimming shows a toast and keeps the dialog open.
				String name = nameDialog.nameInput.getText().toString().trim();
				if (name.length() == 0) {
					Toast.makeText(BrightLightsForV8Activity.this, R.string.inputDialog_name_null, Toast.LENGTH_SHORT).show();
					return;
				}
				nameDialog.dismiss();
				saveLight(name);
			}
		});
	}

	/** Saves the frames under the name; the server answers with the light's id. */
	private void saveLight(final String name) {
		FrameDataList lightData = new FrameDataList();
		// Each frame's colours are copied into a FramsBean for the Gson payload.
		for (FrameData frame : frames)
			lightData.frames.add(new FramsBean(frame.getColors()));
		// In hundredths of a second, as V8LightDataCallback reads it.
		lightData.timeInterval = 10 + timeSeekBar.getProgress();
		loadingView.setVisibility(View.VISIBLE);
		try {
			RequestParams requestParams = new RequestParams();
			requestParams.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
			JSONObject reqData = new JSONObject();
			reqData.put("carType", CAR_TYPE);
			// A new light sends no carLightId; an edit sends the id it was opened with.
			if (carLightId != null)
				reqData.put("carLightId", carLightId);
			reqData.put("lightName", name);
			// The frames go as a JSON string nested inside the "data" JSON.
			reqData.put("lightData", gson.toJson(lightData));
			requestParams.put("data", reqData.toString());
			HttpUtils.postForm(ApiUrls.SAVE_LIGHT, requestParams, new JsonResponseCallback() {
				@Override
				public void onError(okhttp3.Request request, Exception e) {
					loadingView.setVisibility(View.GONE);
					Toast.makeText(BrightLightsForV8Activity.this, R.string.src_getuserinfofail, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(JSONObject response) {
					loadingView.setVisibility(View.GONE);
					// A code other than SUCCESS_CODE shows the server's message and keeps the
					// editor open with its frames.
					if (!AppConfig.SUCCESS_CODE.equals(response.optString("code"))) {
						Toast.makeText(BrightLightsForV8Activity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
						return;
					}
					Intent result = new Intent();
					// Only a new light goes back with extras: the list appends it.
					if (carLightId == null) {
						JSONObject data = response.optJSONObject("data");
						// A response without a "data" object returns a null id.
						result.putExtra("carLightId", data == null ? null : data.optString("carLightId"));
						result.putExtra("lightName", name);
					}
					setResult(RESULT_OK, result);
					finish();
				}
			});
		} catch (Exception e) {
			loadingView.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A missing "selectColor" extra falls back to the current colour.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null)
			pickColor(data.getIntExtra("selectColor", colorValues[1]));
	}

	/** Shows the selected frame (the first if none is marked) in the grid and redraws the strip. */
	static void refreshFrameView(BrightLightsForV8Activity activity) {
		// When several frames are marked, the last one wins: flags at indices 1 and 3 give
		// selectedFrame 3. When none is marked, index 0 is used and marked.
		activity.selectedFrame = 0;
		for (int i = 0; i < activity.frames.size(); i++)
			if (activity.frames.get(i).isSelected())
				activity.selectedFrame = i;
		activity.frames.get(activity.selectedFrame).setSelected(true);
		activity.colorPicker.setColor(activity.frames.get(activity.selectedFrame).getColors());
		activity.frameAdapter.notifyDataSetChanged();
	}

	/** Fills the selected frame with selectedColor. */
	static void updateFrameColor(BrightLightsForV8Activity activity) {
		int[] colors = activity.frames.get(activity.selectedFrame).getColors();
		// Every light of the selected frame gets selectedColor, which is still 0 if no palette
		// colour has been picked.
		Arrays.fill(colors, activity.selectedColor);
		activity.colorPicker.setColor(colors);
	}

	/** Shows the selected frame on the car's lights, when a car is connected. */
	static void sendLightData(BrightLightsForV8Activity activity) {
		sendFrame(activity.frames.get(activity.selectedFrame).getColors());
	}

	/**
	 * The colour frame of the lamp-colour command (CMD_LIGHT_COLOR), as the L8 colour screen
	 * writes it: mode 0 with the write bit 0x80, the light count, then 3 bytes (R, G, B) a light.
	 */
	static void sendFrame(int[] colors) {
		// Without BLE support or a connection, nothing is sent and no error is given.
		if (!AppConfig.bluetoothSupported || !BleManager.getInstance().isConnected())
			return;
		// Two header bytes plus three per light: 42 lights give 2 + 126 = 128 bytes.
		byte[] payload = new byte[2 + 3 * colors.length];
		payload[0] = (byte) 0x80;
		payload[1] = (byte) colors.length;
		for (int i = 0; i < colors.length; i++) {
			// Indices 2, 1 and 0 of intToBytes go out in that order as the light's R, G and B
			// bytes.
			byte[] colorBytes = AppConfig.intToBytes(colors[i]);
			payload[2 + i * 3] = colorBytes[2];
			payload[2 + i * 3 + 1] = colorBytes[1];
			payload[2 + i * 3 + 2] = colorBytes[0];
		}
		// The payload length, 128 for 42 lights, goes into the first four bytes of reserved.
		byte[] lengthBytes = AppConfig.intToBytes(payload.length);
		SocketPacket packet = new SocketPacket();
		packet.type = -2;
		// This field carries the command id, not a length; the real length is in reserved.
		packet.length = AppConfig.CMD_LIGHT_COLOR;
		packet.flag = 5;
		System.arraycopy(lengthBytes, 0, packet.reserved, 0, 4);
		packet.compression = AppConstants.COMPRESSED;
		packet.encryption = DeviceInfoConst.ENCRYPTED;
		packet.body = payload;
		BleManager.getInstance().sendPacket(packet);
	}
}
