/*
 * Gates the start button: once the Bluetooth, connection and firmware checks pass, it starts a
 * CheckThread, which calls performCheck with the activity's checkType off the UI thread.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.util.AppConfig;
import com.dormelin.util.NetworkChecker;

// starts the check after verifying bluetooth support, connection and firmware version
final class StartCheckClickListener implements View.OnClickListener {
	
	/**
	 * Package-private because CheckThread reaches the activity through this field.
	 */
	final CheckVActivity activity;
	
	StartCheckClickListener(CheckVActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		// Every check below runs only when NetworkChecker.isBlocked() returns false; otherwise
		// the click does nothing.
		if(!NetworkChecker.isBlocked()) {
			if(!AppConfig.bluetoothSupported) {
				Toast.makeText(activity, R.string.bluetooth_no_support, Toast.LENGTH_SHORT).show();
				return;
			}

			if(!BleManager.getInstance().isConnected()) {
				Toast.makeText(activity, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Firmware older than AppConfig.minVersion is refused, except for series "5" models
			// and models "80" and "30", which pass at any version.
			if(activity.firmwareVersion.compareTo(AppConfig.minVersion) < 0 && 
			   !AppConfig.isSeries(activity.carInfo.getModel(), "5") &&
			   !activity.carInfo.getModel().equals("80") &&
			   !activity.carInfo.getModel().equals("30")) {
				Toast.makeText(activity, activity.getString(R.string.version_no_support), Toast.LENGTH_LONG).show();
				return;
			}
			
			CheckThread check = new CheckThread(StartCheckClickListener.this);
			check.start();
		}
	}
}
