/*
 * Sends the chosen volume to the wheel only when the user releases the seek bar, mirrors it into
 * the current car and refreshes the fragment's sound label. Dragging alone sends nothing.
 */
package com.dormelin.module.Cars;

import android.widget.SeekBar;

import com.dormelin.module.SOLOWHEEL.device.WheelDataHelper;
import com.dormelin.util.AppConfig;
import com.dormelin.util.MyApplication;

final class SoundSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private CarFunctionFragmentOld fragment;

    SoundSeekBarListener(CarFunctionFragmentOld fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is scaled by ten, so position 7 sends and stores 70, in the command and in the
        // car alike.
        WheelDataHelper.sendCommandFrame(AppConfig.KEY_VOLUME, seekBar.getProgress() * 10);
        MyApplication.getInstance().getCurrentCar().setCylinders(seekBar.getProgress() * 10);
        fragment.updateSoundLevelView();
    }
}
