/*
 * Handles clicks from three views of MyCarControlActivity, picked by identity: the turn-on text
 * toggles remote driving, the setting button opens the limits dialog, and the back button leaves
 * control mode and closes the activity. Toggling goes through the activity's ControlSender and
 * sendControlValue. The dialog path wires new listeners that get this instance and reach the
 * activity through its package-private field.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CarState;
import com.dormelin.util.DriveMode;

// handles general wheel control
final class ControlClickListener implements View.OnClickListener {
	
	final MyCarControlActivity activity;
	
	private ControlClickListener(MyCarControlActivity a) {
		activity = a;
	}
	
	ControlClickListener(MyCarControlActivity a, byte unused) {
		this(a);
	}
	
	@Override
	public final void onClick(View v) {
		
		if(v == activity.turnOnText) {
			
			if(!AppConfig.bluetoothSupported) {
				Toast.makeText(activity, R.string.bluetooth_no_support, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(!activity.bleLink.isConnected()) {
				Toast.makeText(activity, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(!activity.metricSet) {
				Toast.makeText(activity, R.string.version_no_support, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Already driving, meaning remoteControl state or balance mode, turns this click into
			// a switch-off: the control view is recentred before the deactivate packet is sent.
			if(activity.carData.getDeviceInfo() == CarState.remoteControl || activity.carData.getSettings() == DriveMode.balance) {
				activity.controlView.resetPosition();
				activity.controller.sendDeactivate();
				
			} else {
				
				// From shutdown a control value goes out first, 1 in rookie mode and 2 otherwise,
				// then the activate packet; from carry the value is 9; any other state just
				// activates.
				if(activity.carData.getDeviceInfo() == CarState.shutdown) {
					
					if(activity.carData.getSettings() == DriveMode.rookie)
						MyCarControlActivity.sendControlValue(activity, (byte) 1);
					else
						MyCarControlActivity.sendControlValue(activity, (byte) 2);
					
					activity.controller.sendActivate();
					
				} else if(activity.carData.getDeviceInfo() == CarState.carry) {
					
					MyCarControlActivity.sendControlValue(activity, (byte) 9);
					activity.controller.sendActivate();
					
				} else
					activity.controller.sendActivate();
			}
			
		} else if(v == activity.settingButton) {
			
			activity.speedGauge = new ControlConfigDialog(activity, activity);
			// show() runs ControlConfigDialog.onCreate, which fills the labels and seek bars used
			// below, so it must come before them and before the window layout is set.
			activity.speedGauge.show();
			activity.speedGauge.getWindow().setLayout(activity.displayWidth, LayoutParams.WRAP_CONTENT);

			// Exactly 1.0 means km/h; any other factor shows the mph string.
			if(activity.unitFactor == 1.0) {
				activity.labelThree.setText("km/h");
				activity.labelFour.setText("km/h");
				
			} else {
				activity.labelThree.setText(activity.getString(R.string.mph));
				activity.labelFour.setText(activity.getString(R.string.mph));
			}
			
			activity.speedLabel.setOnClickListener(new ControlOneClickListener(ControlClickListener.this));
			activity.distanceLabel.setOnClickListener(new ControlTwoClickListener(ControlClickListener.this));
			activity.upSeekBar.setOnChangeListener(new ControlUpListener(ControlClickListener.this));
			activity.downSeekBar.setOnChangeListener(new TurnDownListener(ControlClickListener.this));
			
		} else if(v == activity.backButton) {
			
			activity.leaveControlMode();
			activity.finish();
		}
	}
}
