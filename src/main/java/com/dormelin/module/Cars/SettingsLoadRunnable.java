/*
 * Loads settings from the wheel for CarFunctionFragmentOld. It requests a car packet, stores the
 * queried firmware version as unitIndex and the queried parameter as soundLevel, then posts a view
 * refresh.
 */
package com.dormelin.module.Cars;

import android.app.Activity;

import com.dormelin.module.SOLOWHEEL.device.WheelDataHelper;

final class SettingsLoadRunnable implements Runnable {
    final CarFunctionFragmentOld fragment;

    SettingsLoadRunnable(CarFunctionFragmentOld fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.requestCarPacket();
        fragment.unitIndex = WheelDataHelper.queryFirmwareVersion();
        // The current cylinders value serves as the query argument, and the result replaces it on
        // carData.
        fragment.soundLevel = WheelDataHelper.queryParameterValue(fragment.carData.getCylinders());
        fragment.carData.setCylinders(fragment.soundLevel);
        // View updates are handed to the UI thread while the fragment is still attached.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new PostLoadRunnable(this));
        }
    }
}
