/*
 * Scans for nearby BLE devices, connects to the one the user picks through the shared BleManager,
 * checks the car's password or status over that link, and registers the car with the server.
 * onStart asks for Bluetooth to be turned on (request code 1), then for location permission on API
 * 23 and up, and then starts the LE scan; onPause stops it. The listener, runnable and handler
 * classes reach back into the activity through the static helpers, which take the activity as an
 * argument and share its fields: the selected device, the connect flags, the dialogs and the
 * connectionHandle slot. That slot is taken in onCreate, used for every sendAndWait here, and
 * released in onDestroy. A password verdict arrives as a K5Password event on the main thread.
 */
package com.dormelin.MyCars;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dormelin.HttpConnect.GsonRequest;
import com.dormelin.HttpConnect.MyGsonQueue;
import com.dormelin.JavaBean.Activate.IsCarActiveResponse;
import com.dormelin.JavaBean.SnRequest;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.BleResponseListener;
import com.dormelin.bluetooth.BleStateListener;
import com.dormelin.eventbus.scv.K5Password;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.CarBindHelper;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.InputDialog;
import com.dormelin.util.MyApplication;
import com.dormelin.util.NoticeDialog;
import com.dormelin.util.PasswordInputDialog;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.YesNoDialog;
import com.dormelin.util.network.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.jokar.permissiondispatcher.annotation.NeedsPermission;
import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.OnShowRationale;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;
import org.jokar.permissiondispatcher.library.PermissionRequest;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@RuntimePermissions
public class SearchDevicesActivity extends CommonActivity {
	
	/**
	 * Car being bound. checkStatus uploads it and onResume uploads it when
	 * AppConfig.uploadOnResume is set.
	 */
	public CarData carData;
	
	private ImageButton backButton, refreshButton;
	
	private ListView deviceListView;
	
	private BluetoothAdapter bluetoothAdapter;
	
	/**
	 * Receives what = 1 with the reply packet from queryCarInfo, and what = 6 when queryCarInfo or
	 * checkStatus gets no reply at all.
	 */
	Handler handler = new DeviceMessageHandler(this);
	
	/**
	 * Cleared, with the adapter notified, before each fresh scan in onStart and onActivityResult.
	 */
	ArrayList<ScannedDevice> scanResults;
	DeviceListAdapter deviceAdapter;
	
	LayoutInflater inflater;
	
	/**
	 * Set by connectDevice and by the connect-and-send helpers, and cleared in onDestroy.
	 */
	Boolean connected = false;
	Boolean connectPending = false;
	BleManager bleManager;
	BluetoothDevice selectedDevice;
	GamePreferences carSettingsStore;
	
	/**
	 * Read from the application when the activity instance is built, not at each scan.
	 */
	ArrayList<CarData> carList = MyApplication.getInstance().getCarList();
	
	private BluetoothAdapter.LeScanCallback scanCallback;
	/**
	 * Request slot from BleManager.addRequest, given to every sendAndWait in this class.
	 */
	int connectionHandle;
	SnRequest snRequest;
	
	byte[] pendingBytes;
	String pendingText;
	
	RelativeLayout progressLayout;
	
	PasswordInputDialog pinDialog;
	
	YesNoDialog locationDialog;
	
	NoticeDialog permissionDialog;
	
	/**
	 * Full display width in pixels, used so each dialog is as wide as the screen.
	 */
	int dialogWidth;
	
	/**
	 * Shows the progress layout and posts the login token to the car list URL;
	 * CarOwnerCheckHandler handles the reply. An exception from postForm is only printed.
	 */
	static void requestCarList(SearchDevicesActivity activity) {
		activity.progressLayout.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		params.put("token", AppConfig.getToken());
		try {
			HttpUtils.postForm(ApiUrls.carListUrl, params, new CarOwnerCheckHandler(activity));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Marks a connect as pending before connecting, then starts a ConnectWaitRunnable thread that
	 * runs alongside the connect.
	 */
	static void connectForQuery(SearchDevicesActivity activity) {
		activity.connectPending = true;
		activity.bleManager.connect(activity.selectedDevice);
		new Thread(new ConnectWaitRunnable(activity)).start();
		// Give up waiting for the connection after 20 seconds
		new Handler().postDelayed(new ScanTimeoutTask(activity), 20000L);
	}
	
	static void requestUpload(SearchDevicesActivity activity, CarData data) {
		activity.uploadCarData(data);
	}
	
	/**
	 * Records the device in AppConfig.lastDevice (cleared again in onDestroy) and stops the scan.
	 * It then tears down any earlier link and clears both listeners before connecting again, so
	 * the new connect starts with no listener from the previous one.
	 */
	static void connectDevice(SearchDevicesActivity activity) {
		AppConfig.lastDevice = activity.selectedDevice;
		activity.connected = true;
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.setScanning(false);
		activity.bleManager.disconnect();
		activity.bleManager.close();
		activity.bleManager.setResponseListener((BleResponseListener) null);
		activity.bleManager.setStateListener((BleStateListener) null);
		activity.bleManager.connect(activity.selectedDevice);
		new Thread(new ConnectWaitRunnable(activity)).start();
	}
	
	/**
	 * The password field is cleared and the three listeners are attached again on each call, so an
	 * earlier entry is not reused. The reset link is hidden when AppConfig.hidePasswordReset is
	 * set.
	 */
	static void showPasswordDialog(SearchDevicesActivity activity) {
		activity.progressLayout.setVisibility(View.GONE);
		activity.pinDialog.show();
		if (AppConfig.hidePasswordReset) {
			activity.pinDialog.resetPasswordView.setVisibility(View.GONE);
		}
		activity.pinDialog.getWindow().setLayout(activity.dialogWidth, LayoutParams.WRAP_CONTENT);
		// Numeric password, at most six digits
		activity.pinDialog.passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// Six digits at most keeps the value within int range (999999) for Integer.valueOf in
		// submitPassword.
		activity.pinDialog.passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		activity.pinDialog.passwordInput.setText("");
		activity.pinDialog.confirmView.setOnClickListener(new PasswordConfirmClickListener(activity));
		activity.pinDialog.cancelView.setOnClickListener(new DismissDialogClickListener(activity));
		activity.pinDialog.resetPasswordView.setOnClickListener(new ResetPasswordClickListener(activity));
	}
	
	/**
	 * Blocks for up to three 2000 ms waits, so up to 6 s, and reports only through the handler.
	 * The first non-null reply is posted as what = 1 and ends the loop; if all three waits time
	 * out, what = 6 is sent.
	 */
	static void queryCarInfo(SearchDevicesActivity activity) {
		boolean received = false;
		SocketPacket request = new SocketPacket();
		request.type = 0x08;
		request.length = 0x0F550114;
		request.flag = 5;
		request.compression = AppConstants.UNCOMPRESSED;
		request.reserved[0] = 33;
		request.reserved[1] = 0;
		request.reserved[2] = 0;
		request.reserved[3] = 2;
		request.reserved[4] = 0;
		request.reserved[5] = 0;
		request.reserved[6] = 0;
		request.reserved[7] = 0;
		// Try up to three times before reporting a failure
		for (int attempt = 0; attempt < 3; attempt++) {
			SocketPacket reply = activity.bleManager.sendAndWait(activity.connectionHandle, request, 2000);
			if (reply != null) {
				activity.handler.obtainMessage(1, reply).sendToTarget();
				received = true;
				break;
			}
		}
		if (!received) {
			activity.handler.sendEmptyMessage(6);
		}
	}
	
	/**
	 * Restarts the LE scan with the same callback.
	 */
	static void resumeScanning(SearchDevicesActivity activity) {
		activity.setScanning(true);
	}
	
	/**
	 * The checks run in order: characteristics found, then discovery succeeded, then connected.
	 * The first one that fails picks the toast, and only the discovery case also closes the
	 * screen. If all three pass, nothing happens.
	 */
	static void handleConnectFailure(SearchDevicesActivity activity) {
		if (!activity.bleManager.isCharacteristicsFound()) {
			activity.bleManager.disconnect();
			activity.bleManager.close();
			Toast.makeText(activity, R.string.bluetooth_receive_service_fail, Toast.LENGTH_LONG).show();
		} else if (!activity.bleManager.isDiscoverySucceeded()) {
			activity.bleManager.disconnect();
			activity.bleManager.close();
			Toast.makeText(activity, R.string.bluetooth_receive_service_error, Toast.LENGTH_LONG).show();
			activity.finish();
		} else if (!activity.bleManager.isConnected()) {
			activity.bleManager.disconnect();
			activity.bleManager.close();
			Toast.makeText(activity, R.string.bluetooth_connect_fail, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Up to five 1000 ms tries with the status query id; the first reply of any kind counts as
	 * received and stops the loop. reserved[0] == 1 drops the link, restarts the scan and
	 * registers the car, either on the server or through CarBindHelper when AppConfig.bindLocally
	 * is set. Any other value prompts that the car is not activated, unless AppConfig.localMode is
	 * set.
	 */
	static void checkStatus(SearchDevicesActivity activity) {
		boolean received = false;
		SocketPacket request = new SocketPacket();
		request.type = 0x08;
		request.length = AppConfig.statusQueryId;
		request.flag = 5;
		request.compression = AppConstants.UNCOMPRESSED;
		for (int attempt = 0; attempt < 5; attempt++) {
			SocketPacket reply = activity.bleManager.sendAndWait(activity.connectionHandle, request, 1000);
			if (reply == null) {
				continue;
			}
			activity.progressLayout.setVisibility(View.GONE);
			if (reply.reserved[0] == 1) {
				activity.bleManager.disconnect();
				activity.bleManager.close();
				activity.setScanning(true);
				if (!AppConfig.bindLocally) {
					activity.uploadCarData(activity.carData);
				} else {
					CarBindHelper.getInstance().bind(activity);
				}
			} else if (!AppConfig.localMode && !com.dormelin.util.CommonUtils.promptCarNotActivated(activity)) {
			}
			received = true;
			break;
		}
		// Only reached after five timeouts in a row, which is up to about 5 s.
		if (!received) {
			activity.handler.sendEmptyMessage(6);
		}
	}
	
	/**
	 * Sends snRequest to the activation URL as a Gson request. CarActiveResponseListener gets a
	 * parsed IsCarActiveResponse and NetworkErrorListener gets a failure.
	 */
	static void checkCarActive(SearchDevicesActivity activity) {
		activity.progressLayout.setVisibility(View.VISIBLE);
		GsonRequest request = new GsonRequest<>(activity, ApiUrls.carActiveUrl, activity.snRequest,
				IsCarActiveResponse.class, new CarActiveResponseListener(activity), new NetworkErrorListener(activity));
		MyGsonQueue.getInstance().addRequest(request);
	}
	
	/**
	 * The trimmed input gets a prefix, so " 1234 " becomes "CODE=1234". SendPasswordTask carries
	 * that text over the new connect, and ScanEndTask is posted 20 s later on this thread's
	 * looper.
	 */
	static void submitCode(SearchDevicesActivity activity) {
		activity.pinDialog.dismiss();
		String code = "CODE=" + activity.pinDialog.passwordInput.getText().toString().trim();
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.connectPending = true;
		activity.bleManager.connect(activity.selectedDevice);
		new Thread(new SendPasswordTask(activity, code)).start();
		new Handler().postDelayed(new ScanEndTask(activity), 20000L);
	}
	
	static void submitPassword(SearchDevicesActivity activity) {
		activity.pinDialog.dismiss();
		// Integer.valueOf throws NumberFormatException on empty input, before anything is saved or
		// sent.
		int password = Integer.valueOf(activity.pinDialog.passwordInput.getText().toString().trim());
		// The password is stored under the car's name before the connect, so it is kept even if
		// the send later fails.
		activity.carSettingsStore.savePassword(activity.carData.getName(), password);
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.connectPending = true;
		activity.bleManager.connect(activity.selectedDevice);
		new Thread(new SendCarIdTask(activity, password)).start();
		new Handler().postDelayed(new StopScanTask(activity), 20000L);
	}
	
	static void showResetPasswordDialog(SearchDevicesActivity activity) {
		// locationDialog is shared by the location, reset and version prompts, so each show
		// rewrites its title and both button listeners.
		activity.locationDialog.show();
		activity.locationDialog.getWindow().setLayout(activity.dialogWidth, LayoutParams.WRAP_CONTENT);
		activity.locationDialog.titleView.setText(R.string.bluetooth_password_reset_whether);
		activity.locationDialog.setConfirmText();
		activity.locationDialog.confirmView.setOnClickListener(new ResetConfirmListener(activity));
		activity.locationDialog.setCancelText();
		activity.locationDialog.cancelView.setOnClickListener(new DismissLocationDialogListener(activity));
	}
	
	/**
	 * The car's firmware is too old for the PIN check: offers to search again (DismissDialogsListener).
	 */
	void showRetryDialog() {
		locationDialog.show();
		locationDialog.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
		locationDialog.titleView.setText(R.string.bluetooth_version_too_low);
		locationDialog.setConfirmText();
		locationDialog.confirmView.setOnClickListener(new DismissDialogsListener(this));
		locationDialog.setCancelText();
		locationDialog.cancelView.setOnClickListener(new DismissLocationDialogListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar_search_activity);
		EventBus.getDefault().register(this);
		scanResults = new ArrayList<>();
		inflater = getLayoutInflater();
		deviceListView = (ListView) findViewById(R.id.listview);
		backButton = (ImageButton)findViewById(R.id.backBtn); 
		refreshButton = (ImageButton)findViewById(R.id.refreshBtn); 
		progressLayout = (RelativeLayout)findViewById(R.id.progressLayout); 
		progressLayout.setOnClickListener(new SearchProgressClickListener());
		
		backButton.setOnClickListener(new CloseActivityListener(this));
		refreshButton.setOnClickListener(new RefreshDevicesListener(this));
		
		// Without Bluetooth support, bleManager, the adapter, the list adapter and the dialogs
		// stay null; onStart, onPause, onDestroy and the callback setup test the same flag before
		// using them.
		if (!AppConfig.bluetoothSupported) {
			Toast.makeText(this, R.string.bluetooth_no_support, Toast.LENGTH_SHORT).show();
		} else {
			bleManager = BleManager.getInstance();
			bluetoothAdapter = bleManager.initBluetooth(this);
			scanResults = new ArrayList<>();
			deviceAdapter = new DeviceListAdapter(this, (byte) 0);
			deviceListView.setAdapter(deviceAdapter);
			// This handle is released by removeRequest() in onDestroy.
			connectionHandle = BleManager.getInstance().addRequest();
			dialogWidth = getWindowManager().getDefaultDisplay().getWidth();
			new InputDialog(this);
			pinDialog = new PasswordInputDialog(this);
			locationDialog = new YesNoDialog(this);
			permissionDialog = new NoticeDialog(this);
		}
		
        if (AppConfig.bluetoothSupported) {
        	scanCallback = new BleScanCallback(this);
        }
        
		carSettingsStore = new GamePreferences(this, AppConfig.userName);
	
		snRequest = new SnRequest();
		new IsCarActiveResponse();
		// Cleared at creation so a flag left over from an earlier screen does not trigger an
		// upload in the first onResume.
		AppConfig.uploadOnResume = false;
	} 
	
	/**
	 * Called by the permission library once location access is granted. If the GPS provider is off
	 * and the permission dialog is not up, it offers the location settings, but scanning starts
	 * either way.
	 */
	@NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
	final void startScanWithLocation() {
		LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		if ((!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) && (!permissionDialog.isShowing())) {
			locationDialog.show();
			locationDialog.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
			locationDialog.titleView.setText(R.string.bluetooth_need_location);
			locationDialog.setConfirmText();
			locationDialog.confirmView.setOnClickListener(new OpenLocationSettingsListener(this));
			locationDialog.setCancelText();
			locationDialog.cancelView.setOnClickListener(new LocationDeniedListener(this));
		}
		setScanning(true);
	}

	/**
	 * The rationale dialog is shown at most once at a time; its confirm button gets the
	 * PermissionRequest so the request can continue.
	 */
	@OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
	final void showLocationRationale(final PermissionRequest request) {
		if (!permissionDialog.isShowing()) {
			permissionDialog.show();
			permissionDialog.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
			permissionDialog.titleView.setText(R.string.bluetooth_need_location_permission);
			permissionDialog.confirmView.setText(R.string.dialog_confirm);
			permissionDialog.confirmView.setOnClickListener(new PermissionConfirmListener(this, request));
		}
	}

	@OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
	final void showLocationDeniedMessage() {
		Toast.makeText(this, R.string.bluetooth_need_location_permission_deny, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// NOTE: delegate the permission handling to generated function
		LocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
	}
	
	/**
	 * Request code 1 marks the enable-Bluetooth request that onActivityResult checks. On API 23
	 * and up the scan starts only through the permission check.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (AppConfig.bluetoothSupported) {
			if (!bluetoothAdapter.isEnabled()) {
		        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		        startActivityForResult(enableBtIntent, 1);
		    } else {
				scanResults.clear();
				deviceAdapter.notifyDataSetChanged();

				if (Build.VERSION.SDK_INT >= 23) {
					LocationPermissionHelper.checkLocationPermission(SearchDevicesActivity.this);
				} else {
					setScanning(true);
				}
		    }
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (AppConfig.uploadOnResume) {
			AppConfig.uploadOnResume = false;
			uploadCarData(carData);
		}
	}
	
	/**
	 * Refusing to turn Bluetooth on closes the screen; accepting runs the same clear-and-scan
	 * steps as onStart.
	 */
	@Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
        	finish();
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
        	scanResults.clear();
        	deviceAdapter.notifyDataSetChanged();

			if (Build.VERSION.SDK_INT >= 23) {
				LocationPermissionHelper.checkLocationPermission(SearchDevicesActivity.this);
			} else {
				setScanning(true);
			}
		}
        super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * Pairs with onStart, so no LE scan runs while the screen is in the background.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (AppConfig.bluetoothSupported) {
			setScanning(false);	
		}
	}
	
	/**
	 * A correct password closes the search screen. A wrong one drops the link, resumes scanning
	 * and shows an error so the user can pick again.
	 */
	public void onEventMainThread(K5Password result) {
		progressLayout.setVisibility(View.GONE);
		if (result.isCorrect()) {
			finish();
		} else {
			bleManager.disconnect();
			bleManager.close();
			setScanning(true);
			ToastUtils.showToastRes(this, R.string.bluetooth_password_error);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering balances the register() in onCreate. Only connectionHandle is freed: the
		// main window's slot stays.
		EventBus.getDefault().unregister(this);
		if (AppConfig.bluetoothSupported) {
			// The connect flags and AppConfig.lastDevice are reset here so they do not carry over
			// to the next screen.
			connected = false;
			connectPending = false;
			BleManager.getInstance().disconnect();
			BleManager.getInstance().removeRequest(connectionHandle);
			AppConfig.lastDevice = null;
		}
	}
	
	/**
	 * Start and stop pass the same scanCallback, so stopLeScan ends the scan this class started.
	 */
	private void setScanning(boolean running) {
		if (running) {
			bluetoothAdapter.startLeScan(scanCallback);
		} else {
			bluetoothAdapter.stopLeScan(scanCallback);
		}
	}
	
	/**
	 * Keys and getters are paired exactly as written: sn from getName, bleName from getPlate,
	 * bleAddress from getSerialNumber, carType from getBrand, carName from getColor, connectType
	 * from getVehicleType and batteryType from getUpdateTime.
	 */
	void uploadCarData(final CarData dealData) {
		progressLayout.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		JSONObject dataCar = new JSONObject();
		
		try {
			dataCar.put("sn", dealData.getName());
			StringBuilder aa = new StringBuilder("sn");
			aa.append(dealData.getName());
			dataCar.put("bleName", dealData.getPlate());
			dataCar.put("bleAddress", dealData.getSerialNumber());
			dataCar.put("carType", dealData.getBrand());
			dataCar.put("carName", dealData.getColor());
			dataCar.put("connectType", dealData.getVehicleType());
			dataCar.put("batteryType", dealData.getUpdateTime());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("data", dataCar.toString());
		
		// The token sent is TokenEncoder.encode applied to the login token, "@" and the device id.
		String token = TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId());
		params.put("token", token);
		try {
			// BindCarResponseHandler receives the same CarData that was uploaded.
			HttpUtils.postForm(ApiUrls.uploadCarUrl, params, new BindCarResponseHandler(this, dealData));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
