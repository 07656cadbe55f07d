/*
 * Feeds compass heading from the orientation sensor into the Baidu map's my-location marker.
 * setLocation supplies the position and accuracy, and each heading change of more than one degree
 * rebuilds MyLocationData from them. register and unregister bracket the sensor subscription, and
 * getDirection returns the last accepted heading.
 */
package com.dormelin.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MyLocationData;

public final class CompassLocationListener implements SensorEventListener {
	private Context context;
	private SensorManager sensorManager;
	private Sensor sensor;
	private float lastDirection = 0;
	private BaiduMap map;
	private BDLocation location;
	private int accuracy = 0;
	public CompassLocationListener(Context context, BaiduMap map) {
		this.context = context;
		this.map = map;
	}
	
	/**
	 * Looks up the sensor manager and sensor only once, then registers at UI rate; unregister must
	 * follow at least one register, since sensorManager is set only here.
	 */
	public void register() {
		if(sensorManager == null)
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if(sensor == null)
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
	}
	
	public void unregister() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType() ==Sensor.TYPE_ORIENTATION) {
			float direction = event.values[0];
			// Filters jitter: with lastDirection 10.0, a reading of 10.8 is dropped and 11.5 is
			// taken.
			if(Math.abs(direction - lastDirection) > 1.0) {
				if(map != null && location != null) {
					MyLocationData data = new MyLocationData.Builder()
					.accuracy(accuracy)
					.direction(direction)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
					map.setMyLocationData(data);
				}
				// Recorded even when map or location is missing, so nothing reaches the map until
				// setLocation has run.
				lastDirection = direction;
			}
		}
	}
	
	public float getDirection() {
		return lastDirection;
	}
	
	public void setLocation(BDLocation location, int accuracy) {
		this.location = location;
		this.accuracy = accuracy;
	}
}
