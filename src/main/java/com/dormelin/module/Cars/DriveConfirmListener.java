/*
 * Confirms calibration from a dialog. The car is calibrated only while carData reports a speed of
 * exactly 0.0; otherwise a toast refuses it.
 */
package com.dormelin.module.Cars;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dormelin.ble.R;

final class DriveConfirmListener implements DialogInterface.OnClickListener {
    private CarFunctionFragment fragment;

    DriveConfirmListener(CarFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (fragment.carData.getSpeed() == 0.0) {
            CarFunctionFragment.calibrateCar(fragment);
        } else {
            Toast.makeText(fragment.getActivity(), R.string.mycar_main_drive_no_correct, Toast.LENGTH_SHORT).show();
        }
        // Runs after either branch, so a refusal also closes the dialog.
        dialog.dismiss();
    }
}
