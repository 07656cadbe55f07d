/*
 * Turns message codes from the BLE worker runnables into UI work. 0x02 opens the app update
 * prompt. 0x08 follows an accepted PIN and queries the device. 0x01 carries the device info reply:
 * it fills MyApplication's current car, saves PIN and version, and starts connection polling.
 * 0x05, 0x06, 0x07, 0x09 and 0x0a end an attempt, and all but 0x05 disconnect, close bleManager
 * and show a toast.
 */
package com.dormelin.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.CarDataCodec;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppUpdateDialog;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;

/**
 * 主处理类
 */
final class MainHandler extends Handler {

	/**
	 * 所引用的MainActivity对象
	 */
	final MainActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            所引用的MainActivity对象
	 */
	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	// 消息的处理
	@Override
	public final void handleMessage(Message msg) {
		//当前不是最新版本
		if (msg.what == 0x02) {
			// The dialog is also kept in activity.updateDialog, so OpenUrlClickListener can
			// dismiss it after opening checkUpdateUrl.
			final AppUpdateDialog dialog = activity.updateDialog = new AppUpdateDialog(activity);

				// The window is sized after show(), to activity.dialogWidth wide and wrap-content
				// high.
				dialog.show();

				// 设置dialog框的大小
				dialog.getWindow()
						.setLayout(activity.dialogWidth,
								LayoutParams.WRAP_CONTENT);
				// 放入title内容
				dialog.titleView.setText(activity
						.getString(R.string.myinformation_about_checkUpdate_title_1)
						+ "\n"
						+ activity
								.getString(R.string.myinformation_about_checkUpdate_title_2));
				// With no description the web view container is hidden and nothing is loaded;
				// otherwise the description is rendered as HTML relative to ApiUrls.serverUrl.
				dialog.webViewContainer.setVisibility(activity.description == null ? View.GONE : View.VISIBLE);
				if (activity.description != null) {
					dialog.descriptionView.loadDataWithBaseURL(ApiUrls.serverUrl, activity.description, "text/html", "UTF-8", null);
				}

				dialog.confirmView.setOnClickListener(new OpenUrlClickListener(this));

				dialog.cancelView.setOnClickListener(new DismissDialogClickListener(dialog));

		}
		if (msg.what == 0x01) {
			// msg.obj must be the SocketPacket reply; a packet without a body is ignored, leaving
			// the car unchanged and polling not started.
			SocketPacket publicSocketPacket = (SocketPacket) msg.obj;
			if (publicSocketPacket.body != null) {
				byte[] returnData = publicSocketPacket.body;
				activity.currentCar = MyApplication.getInstance().getCurrentCar();
				// The first 8 bytes of the body are kept as lastData and parsed into the serial
				// number; a body shorter than 8 bytes makes arraycopy throw.
				activity.lastData = new byte[8];
				System.arraycopy(returnData, 0, activity.lastData, 0,
						8);
				String carId = AppConfig.parseSerialNumber(activity.lastData);
				// The serial number is the car's sn, kept under its name as the car list keeps it.
				activity.currentCar.setName(carId);

				String carType = AppConfig.parseCarType(returnData);
				activity.currentCar.setBrand(carType);

				// connectedDevice, set when the device was picked, must still be non-null; its
				// name is stored as both color and plate.
				activity.currentCar
						.setBluetoothAddress(activity.connectedDevice.getAddress());
				activity.currentCar.setColor(activity.connectedDevice.getName());
				activity.currentCar.setConnectState("1");
				activity.currentCar.setPlate(activity.connectedDevice.getName());

				// 车的相关信息报文: the device info (version, state, battery levels; offset 60 is the speed limit)
				CarDataCodec.decodeDeviceInfo(publicSocketPacket, activity.currentCar);

				// Car type "1" maps to category "2", every other type to "1".
				if (carType.equals("1")) {
					activity.currentCar.setCategory("2");
				} else {
					activity.currentCar.setCategory("1");

				}
				int version;
				// Series 9 and type 170 read the version at offset 120, all others at 24. The
				// string takes the top byte, next byte and low 16 bits: 0x01020003 gives "1.2.3".
				if (AppConfig.isSeries(carType, "9") || "170".equals(carType)) {
					version = AppConfig.readInt(120,
							returnData);

					String strVersionName = String.format("%d.%d.%d",
							version >> 24, (version & 0x00ff0000) >> 16,
							version & 0x0000ffff);
				} else {
					version = AppConfig.readInt(
							24,
							returnData);
					String strVersionName = String.format("%d.%d.%d",
							version >> 24, (version & 0x00ff0000) >> 16,
							version & 0x0000ffff);
				}
				// The PIN accepted on this link and the version are kept with the car, where the car
				// page reads them on its next link.
				GamePreferences carStore = new GamePreferences(activity, AppConfig.userName);
				// passwordBytes must hold six ASCII digits, set by PasswordSendRunnable before
				// message 8; "012345" is saved as 12345, so leading zeros are dropped.
				carStore.savePassword(carId, Integer.parseInt(new String(activity.passwordBytes, 0, 6)));
				carStore.saveVersion(carId, activity.currentCar.getNote());
				activity.carFragment.onStart();
				activity.showProgress(false);
				// The car is paired and known: the heartbeat runs until its first fast-info frame.
				MainActivity.startConnectionPolling(activity);
			}

		} else if (msg.what == 0x05) {
			// Code 5 (link never connected) leaves the connection alone and runs
			// checkBluetoothServices; the progress layout is hidden both before and after
			// showProgress(true).
			activity.progressLayout.setVisibility(View.GONE);
			MainActivity.checkBluetoothServices(activity);
			activity.showProgress(true);
			activity.progressLayout.setVisibility(View.GONE);
		} else if (msg.what == 0x06) {
			// Code 6: no reply came after all retries.
			activity.bleManager.disconnect();
			activity.bleManager.close();
			activity.showProgress(true);
			activity.progressLayout.setVisibility(View.GONE);
			Toast.makeText(activity, R.string.bluetooth_receive_data_fail,
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 0x07) {
			// Code 7: the device refused the PIN.
			activity.bleManager.disconnect();
			activity.bleManager.close();
			activity.showProgress(true);
			activity.progressLayout.setVisibility(View.GONE);
			Toast.makeText(activity, R.string.bluetooth_password_error,
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 0x08) {
			// 0x08 means the password was accepted, and the connection stays open. The car page
			// takes the accepted reply as its own (heartbeat, location, firmware check).
			MainActivity.queryDeviceInfo(activity);
			activity.carFragment.onResponse((SocketPacket) msg.obj);
		} else if (msg.what == 0x09) {
			// Codes 9 and 0x0a are the reset outcomes from ConnectionCheckRunnable; both end the
			// link and differ only in the toast.
			activity.bleManager.disconnect();
			activity.bleManager.close();
			activity.showProgress(true);
			activity.progressLayout.setVisibility(View.GONE);
			Toast.makeText(activity,
					R.string.bluetooth_password_reset_success,
					Toast.LENGTH_SHORT).show();

		} else if (msg.what == 0x0a) {
			activity.bleManager.disconnect();
			activity.bleManager.close();
			activity.showProgress(true);
			activity.progressLayout.setVisibility(View.GONE);
			Toast.makeText(activity, R.string.bluetooth_password_reset_fail,
					Toast.LENGTH_SHORT).show();
		}
	}
}
