/*
 * Fetches an official light with GET_LIGHT_INFO through LightDataCallback. Adding it needs a live
 * BLE link; the user then names the light and confirms in saveLight. The transfer encodes frames
 * into lightValues and writes them in packets of at most 80 bytes on a worker thread, starting at
 * a given offset, after which LightSearchThread checks the car. applyLight leaves upload mode and
 * posts the frames to SAVE_LIGHT. The flags sending, cancelled and state are shared between the UI
 * thread and worker threads.
 */
package com.dormelin.MyCars;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dormelin.JavaBean.FrameData;
import com.dormelin.JavaBean.FrameDataList;
import com.dormelin.JavaBean.FramsBean;
import com.dormelin.MyCars.MusicSetting.MusicSettingActivity;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.Widget.BrightLightsPreViewForV8;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.CarDataCodec;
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
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * V8 官方炫光: shows an official light (extra carLightId), sends it to the car under a name the
 * user gives, then saves it to the user's lights; RESULT_OK once the server keeps it.
 */
public class AddOfficialLightForV8Activity extends Activity implements View.OnClickListener {
	NameInputDialog inputDialog;
	ConfirmDialog dialog;
	ConfirmDialog lightDialog;
	ConfirmDialog tipDialog;
	ConfirmDialog confirmDialog;
	String lightName;
	ArrayList<FrameData> frames = new ArrayList<FrameData>();
	/**
	 * Frame time scaled by 100 into hundredths, both in the car's header byte and in the server's
	 * timeInterval.
	 */
	float interval;
	BrightLightsPreViewForV8 lightPreview;
	TextView lightNameView;
	View loadingView;
	View progressLayout;
	ProgressBar progressBar;
	TextView percentText;
	View overlayView;
	MusicSendHandler handler = new MusicSendHandler(this);
	/** The command that reads how many bytes of the light the car holds. */
	int signalType = AppConfig.CMD_FILE_SIZE;
	/** The light as the car stores it: frame time, frame count, then R, G, B per light. */
	byte[] lightValues = new byte[0];
	/** 1 once the car answers a read. */
	int state;
	/**
	 * Set on the UI thread by cancelLightSave and onDestroy, and read by the sending loop, which
	 * stops between chunks.
	 */
	boolean cancelled;
	/**
	 * True from onLightSaved until cancelLightSave. While it is set, back asks before leaving and
	 * saveLight refuses a second send.
	 */
	boolean sending;
	/**
	 * True only while the confirm dialog of saveLight is waiting for an answer.
	 */
	boolean addPending;
	Gson gson = new Gson();
	private BleManager bluetoothManager;
	/**
	 * The request slot from addRequest that command's sendAndWait uses and onDestroy removes.
	 */
	private int connectionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_official_light);
		findViewById(R.id.ibt_addOfficialLight_back).setOnClickListener(this);
		findViewById(R.id.tv_addOfficialLight_add).setOnClickListener(this);
		lightNameView = (TextView) findViewById(R.id.tv_addOfficialLight_title);
		lightPreview = (BrightLightsPreViewForV8) findViewById(R.id.pv_addOfficialLight);
		overlayView = findViewById(R.id.v_addOfficialLight_overlay);
		loadingView = findViewById(R.id.ly_addOfficialLight_loading);
		progressLayout = findViewById(R.id.ly_addOfficialLight_progress);
		progressBar = (ProgressBar) findViewById(R.id.pb_addOfficialLight);
		percentText = (TextView) findViewById(R.id.tv_addOfficialLight_percent);
		// Without Bluetooth support bluetoothManager stays null, so command returns -1 and add
		// shows the broken-connection dialog.
		if (AppConfig.bluetoothSupported) {
			bluetoothManager = BleManager.getInstance();
			connectionId = bluetoothManager.addRequest();
		}
		loadingView.setVisibility(View.VISIBLE);
		try {
			RequestParams requestParams = new RequestParams();
			requestParams.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
			JSONObject reqData = new JSONObject();
			reqData.put("carType", BrightLightsForV8Activity.CAR_TYPE);
			reqData.put("carLightId", getIntent().getStringExtra("carLightId"));
			requestParams.put("data", reqData.toString());
			// The same token-plus-device-id form is used by uploadLight.
			HttpUtils.postForm(ApiUrls.GET_LIGHT_INFO, requestParams, new LightDataCallback(this));
		} catch (Exception e) {
			loadingView.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ibt_addOfficialLight_back) {
			onBackPressed();
		} else if (v.getId() == R.id.tv_addOfficialLight_add) {
			// A null manager counts as disconnected.
			if (bluetoothManager == null || !bluetoothManager.isConnected()) {
				if (dialog == null)
					dialog = new ConfirmDialog(this, getString(R.string.bluetooth_connect_break));
				dialog.show();
				// Both buttons only dismiss, so nothing more happens until add is tapped again.
				dialog.confirmButton.setOnClickListener(new DismissDialogListener(this));
				dialog.cancelButton.setOnClickListener(new DismissDialogListener(this));
				return;
			}
			if (inputDialog == null)
				inputDialog = new NameInputDialog(this);
			inputDialog.show();
			inputDialog.titleView.setText(R.string.bright_light_diy_inputDialog_title);
			// Prefills the name given last, or empty.
			inputDialog.nameInput.setText(lightName == null ? "" : lightName);
			inputDialog.confirmView.setOnClickListener(new AddOfficialLightConfirmListener(this));
			inputDialog.cancelView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					inputDialog.dismiss();
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Only a running send needs confirming; otherwise back closes at once.
		if (!sending) {
			finish();
			return;
		}
		if (lightDialog == null)
			lightDialog = new ConfirmDialog(this, getString(R.string.add_official_light_stop));
		lightDialog.show();
		lightDialog.confirmButton.setOnClickListener(new LightSaveClickListener(this));
		lightDialog.cancelButton.setOnClickListener(new LightCancelClickListener(this));
	}

	/** Asks before the named light goes to the car; one send at a time. */
	static void saveLight(AddOfficialLightForV8Activity activity) {
		if (activity.sending) {
			if (activity.tipDialog == null)
				activity.tipDialog = new ConfirmDialog(activity, activity.getString(R.string.add_official_light_busy));
			activity.tipDialog.show();
			activity.tipDialog.confirmButton.setOnClickListener(new LightDialogDismissListener(activity));
			activity.tipDialog.cancelButton.setOnClickListener(new LightDialogDismissListener(activity));
			return;
		}
		final AddOfficialLightForV8Activity a = activity;
		// The overlay blocks the screen until the dialog is answered.
		a.addPending = true;
		a.overlayView.setVisibility(View.VISIBLE);
		if (a.confirmDialog == null)
			a.confirmDialog = new ConfirmDialog(a, a.getString(R.string.add_official_light_confirm));
		a.confirmDialog.show();
		a.confirmDialog.cancelButton.setOnClickListener(new OfficialLightCancelListener(a));
		a.confirmDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				a.addPending = false;
				a.overlayView.setVisibility(View.GONE);
				a.confirmDialog.dismiss();
				a.progressLayout.setVisibility(View.VISIBLE);
				// The car's firmware must know lights (LightSaveRunnable), then onLightSaved sends.
				a.progressLayout.post(new LightSaveRunnable(a));
			}
		});
	}

	/** Starts the transfer from the first byte. */
	final void onLightSaved() {
		// encodeLight builds a fresh array from the current frames, and that array is what this
		// transfer sends.
		lightValues = encodeLight();
		// A new send clears an earlier cancel; otherwise the loop would stop before its first
		// chunk.
		cancelled = false;
		sending = true;
		progressLayout.post(new Runnable() {
			public void run() {
				// Offset 0 writes the whole light from its first byte.
				resendPrepare(AddOfficialLightForV8Activity.this, 0);
			}
		});
	}

	/** Writes the light from offset on a worker thread, then LightSearchThread checks the car. */
	static void resendPrepare(final AddOfficialLightForV8Activity activity, final int offset) {
		// The worker thread below does the waiting commands, which can take up to 3 s each, off
		// the UI thread.
		activity.progressLayout.setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				// state goes back to 0, so only a read answered after this round (readLightSignal)
				// sets it to 1.
				activity.state = 0;
				// Upload mode on (1), then a seek to offset, each waiting for the car's reply.
				activity.command(AppConfig.CMD_UPLOAD_MODE, 1);
				activity.command(AppConfig.CMD_FILE_SEEK, offset);
				// A negative offset starts the loop at 0.
				int sent = Math.max(0, offset);
				while (sent < activity.lightValues.length && !activity.cancelled) {
					// For example, a 200-byte light from offset 0 goes as chunks of 80, 80 and 40.
					int size = Math.min(80, activity.lightValues.length - sent);
					byte[] chunk = MusicSettingActivity.copyBytes(activity.lightValues, size, sent);
					// The chunk length travels as 4 bytes in the packet's reserved field, with the
					// chunk itself as the body.
					byte[] lengthBytes = AppConfig.intToBytes(chunk.length);
					SocketPacket packet = new SocketPacket();
					packet.type = -2;
					packet.length = AppConfig.headerLength;
					packet.flag = 5;
					System.arraycopy(lengthBytes, 0, packet.reserved, 0, 4);
					packet.compression = AppConstants.UNCOMPRESSED;
					packet.encryption = DeviceInfoConst.ENCRYPTED;
					packet.body = chunk;
					activity.bluetoothManager.sendPacket(packet);
					sent += size;
				}
				// A cancelled send skips the check of what the car holds.
				if (!activity.cancelled)
					new LightSearchThread(activity).start();
			}
		}.start();
	}

	/** How many bytes of the light the car holds; 0 when it does not answer. */
	final int readLightSignal(int type) {
		// No reply (-1) reads as 0 bytes held; only a real answer sets state to 1.
		int value = command(type, 0);
		if (value < 0)
			return 0;
		state = 1;
		return value;
	}

	/** The car holds the whole light: keep it in the user's lights. */
	final void applyLight() {
		// Upload mode goes off (0) first. uploadLight touches views, so it is posted to the UI
		// thread.
		command(AppConfig.CMD_UPLOAD_MODE, 0);
		runOnUiThread(new Runnable() {
			public void run() {
				uploadLight();
			}
		});
	}

	private void uploadLight() {
		FrameDataList lightData = new FrameDataList();
		for (FrameData frame : frames)
			lightData.frames.add(new FramsBean(frame.getColors()));
		// For example, interval 0.5 gives timeInterval 50.
		lightData.timeInterval = Math.round(interval * 100);
		progressLayout.setVisibility(View.VISIBLE);
		try {
			RequestParams requestParams = new RequestParams();
			requestParams.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
			JSONObject reqData = new JSONObject();
			reqData.put("carType", BrightLightsForV8Activity.CAR_TYPE);
			reqData.put("lightName", lightName);
			reqData.put("lightData", gson.toJson(lightData));
			requestParams.put("data", reqData.toString());
			// LightInfoCallback handles the server's answer.
			HttpUtils.postForm(ApiUrls.SAVE_LIGHT, requestParams, new LightInfoCallback(this));
		} catch (Exception e) {
			progressLayout.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}

	final void cancelLightSave() {
		// Stops the worker loop between chunks and keeps LightSearchThread from starting.
		cancelled = true;
		sending = false;
		progressLayout.setVisibility(View.GONE);
		progressBar.setProgress(0);
	}

	private byte[] encodeLight() {
		// The first frame's light count sizes every frame's slot; an empty list gives only the
		// 2-byte header.
		int lights = frames.isEmpty() ? 0 : frames.get(0).getColors().length;
		// For example, 3 frames of 10 lights need 2 + 3 × 10 × 3 = 92 bytes.
		byte[] data = new byte[2 + frames.size() * lights * 3];
		// Each header value keeps only its low 8 bits in the byte cast.
		data[0] = (byte) Math.round(interval * 100);
		data[1] = (byte) frames.size();
		int at = 2;
		for (FrameData frame : frames) {
			for (int color : frame.getColors()) {
				byte[] colorBytes = AppConfig.intToBytes(color);
				// Bytes 2, 1 and 0 of intToBytes' result are written in that order, as the R, G, B
				// of one light.
				data[at++] = colorBytes[2];
				data[at++] = colorBytes[1];
				data[at++] = colorBytes[0];
			}
		}
		return data;
	}

	/**
	 * Sends one command and waits up to 3000 ms. It returns the first int in the reply's reserved
	 * field, or -1 when there is no manager or no reply.
	 */
	private int command(int id, int value) {
		if (bluetoothManager == null)
			return -1;
		SocketPacket packet = CarDataCodec.createPayloadFrame(id, value);
		packet.compression = value != 0 ? AppConstants.COMPRESSED : AppConstants.UNCOMPRESSED;
		SocketPacket reply = bluetoothManager.sendAndWait(connectionId, packet, 3000);
		return reply == null ? -1 : AppConfig.readInt(0, reply.reserved);
	}

	@Override
	protected void onDestroy() {
		// Stops a running transfer before the request slot is released.
		cancelled = true;
		if (bluetoothManager != null)
			bluetoothManager.removeRequest(connectionId);
		super.onDestroy();
	}
}
