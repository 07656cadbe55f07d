/*
 * Detects a shake from accelerometer events. Sensor type 1 is Sensor.TYPE_ACCELEROMETER. Any axis
 * above 17 m/s² in magnitude triggers onShakeDetected, which is well above the roughly 9.8 of
 * gravity at rest.
 */
package com.dormelin.module.go;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class ShakeSensorListener implements SensorEventListener {
    private GameMapFragment fragment;

    ShakeSensorListener(GameMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        int sensorType = sensorEvent.sensor.getType();

        float[] values = sensorEvent.values;
        // 加速度传感器任一轴超过阈值视为摇动
        if (sensorType != 1)
            ;
        else if ((Math.abs(values[0]) > 17) || (Math.abs(values[1]) > 17)
                || (Math.abs(values[2]) > 17)) {
            // Every event over the threshold calls this, so one shake can fire several times.
            GameMapFragment.onShakeDetected(fragment);
        }
    }


    @Override
    public final void onAccuracyChanged(Sensor arg0, int arg1) {

    }

}
