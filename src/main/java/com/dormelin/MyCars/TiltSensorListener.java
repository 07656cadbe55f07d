/*
 * Forwards each accelerometer event's three readings to CarControlView.updateFromTilt and ignores
 * accuracy changes. It receives events only between startSensing and stopSensing, resetPosition or
 * surfaceDestroyed.
 */
package com.dormelin.MyCars;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class TiltSensorListener implements SensorEventListener {
	private CarControlView view;

	TiltSensorListener(CarControlView carControlView) {
		this.view = carControlView;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		float xPosition = event.values[0];
		float yPosition = event.values[1];
		float zPosition = event.values[2];
		// Registration passes no Handler, so this call runs on the main thread.
		this.view.updateFromTilt(xPosition, yPosition, zPosition);
	}
}
