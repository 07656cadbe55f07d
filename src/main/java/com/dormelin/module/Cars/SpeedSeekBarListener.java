/*
 * Lets the user change the speed setting with mSbCarSpeed only while the car stands still, using
 * the fragment's visible flag as a lock. Touch start sets the lock, progress changes update the
 * max label or snap back, and release sends the setting and stores the progress in carData.
 */
package com.dormelin.module.Cars;

import android.widget.SeekBar;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;

import java.math.BigDecimal;

final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private CarFunctionFragment fragment;

    SpeedSeekBarListener(CarFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.visible) {
            if (seekBar == fragment.mSbCarSpeed) {
                // For brands "62", "64" and "70" the bar is held at 30 or below by writing the
                // clamped value back into it.
                if ("62".equals(fragment.carData.getBrand()) || "64".equals(fragment.carData.getBrand()) || "70".equals(fragment.carData.getBrand())) {
                    if (progress >= 30) {
                        progress = 30;
                        fragment.mSbCarSpeed.setProgress(progress);
                    }
                }
                fragment.mSpeedMaxTextView.setText("" + new BigDecimal(progress).setScale(0, BigDecimal.ROUND_UP).intValue() * DisplayUnits.unitFactor);
            }
        } else {
            // While locked, every change is undone by restoring the progress saved at touch start.
            seekBar.setProgress(fragment.lastSpeedProgress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (fragment.carData.getSpeed() == 0.0) {
            fragment.visible = true;
        } else {
            fragment.visible = false;
            // Saved before the toast so the snap-back in onProgressChanged has a value to restore.
            fragment.lastSpeedProgress = seekBar.getProgress();
            Toast.makeText(fragment.getActivity(), R.string.mycar_main_drive_no_setting, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.visible) {
            // Progress is divided by unitFactor and multiplied by 3812. With a factor of 1,
            // progress 20 gives 20 * 3812 = 76240.
            int speed = new BigDecimal(fragment.mSbCarSpeed.getProgress() / DisplayUnits.unitFactor).setScale(0, BigDecimal.ROUND_UP).intValue() * 3812;
            CarFunctionFragment.sendSpeedSetting(fragment, speed);
            fragment.carData.setBrightness(fragment.mSbCarSpeed.getProgress());
            new StringBuilder().append(new BigDecimal(fragment.mSbCarSpeed.getProgress() / DisplayUnits.unitFactor).setScale(0, BigDecimal.ROUND_UP).intValue());
        }
    }
}
