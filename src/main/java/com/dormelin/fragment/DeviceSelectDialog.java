/*
 * Search dialog whose pick handler works only while activity.dialogVisible is set. It stops the
 * scan, records the picked device as connectedDevice, then closes itself and opens the password
 * dialog.
 */
package com.dormelin.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.dialog.SearchDeviceDialog;

/**
 * 设备选择窗口
 */
final class DeviceSelectDialog extends SearchDeviceDialog {
	
	/**
	 * 所引用的MainActivity对象
	 */
	private MainActivity activity;
	
	/**
	 * MainActivity中使用的设备选择窗口类的构造函数
	 */
	DeviceSelectDialog(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onDeviceSelected(int index) {
		// A pick made while dialogVisible is false is ignored.
		if (activity.dialogVisible) {
			MainActivity.stopScanning(activity);
			activity.connectedDevice = devices.get(index).device;
			// A null device keeps the dialog open and shows a connect-failure toast.
			if (activity.connectedDevice == null) {
				Toast.makeText(activity, R.string.bluetooth_connect_fail,
						Toast.LENGTH_SHORT).show();
			} else {
				this.dismiss();
				activity.showProgress(false);
				MainActivity.clearDialogVisible(activity);
				MainActivity.showPasswordDialog(activity);
			}
		}
	}
}
