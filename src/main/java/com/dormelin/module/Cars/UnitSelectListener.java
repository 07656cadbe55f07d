/*
 * Applies the unit chosen in CarFunctionFragment's switch dialog. It updates the label, rewrites
 * the shared DisplayUnits labels and factor, and saves the index under the current user.
 */
package com.dormelin.module.Cars;

import android.content.DialogInterface;

import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;

final class UnitSelectListener implements DialogInterface.OnClickListener {
    private CarFunctionFragment fragment;

    UnitSelectListener(CarFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.mTvUnitSwitch.setText(fragment.unitSwitchItems[which]);
        // Each choice owns two label slots, distance first: choice 0 uses unitLabels[0] and [1],
        // and choice 1 uses [2] and [3].
        DisplayUnits.speedLabel = DisplayUnits.unitLabels[which * 2 + 1];
        DisplayUnits.distanceLabel = DisplayUnits.unitLabels[which * 2];
        DisplayUnits.unitFactor = DisplayUnits.unitFactors[which];
        // The choice is saved under the user name, so AppConfig.userData must be set.
        AppPreferences preferences = new AppPreferences(fragment.getActivity(), AppConfig.userData.getUserName());
        preferences.saveMetricUnit(which);
        /**
         * 单位切换
         */
    }
}
