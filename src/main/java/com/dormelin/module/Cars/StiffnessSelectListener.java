/*
 * Applies a stiffness choice from a dialog: it shows the picked label and sends the setting to the
 * wheel.
 */
package com.dormelin.module.Cars;

import android.content.DialogInterface;

import com.dormelin.module.SOLOWHEEL.device.WheelDataHelper;

final class StiffnessSelectListener implements DialogInterface.OnClickListener {
    private CarFunctionFragmentOld fragment;
    private CharSequence[] stiffnessLabels;

    StiffnessSelectListener(CarFunctionFragmentOld fragment, CharSequence[] labels) {
        this.fragment = fragment;
        this.stiffnessLabels = labels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The list position is offset by two, so picking the first item stores and sends 2.
        fragment.unitIndex = which + 2;
        fragment.mTvStiffness.setText(stiffnessLabels[which]);
        WheelDataHelper.sendSettingValue(fragment.unitIndex);
    }
}
