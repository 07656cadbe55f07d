/*
 * Drives the check screen's start button according to checkPhase. In phase 0 it hides the three
 * result icons and starts a check. In phase 1 it sets phase 2 and completes the check at once. In
 * phase 2 it asks the handler to reset with message 3. Without Bluetooth support it only shows a
 * toast.
 */
package com.dormelin.module.Cars;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

/**
 * CheckForCActivity的开始检测按钮点击事件监听器
 */
final class CheckButtonClickListener implements View.OnClickListener
{
    private CheckForCActivity activity;

    CheckButtonClickListener(CheckForCActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if(AppConfig.bluetoothSupported)
        {
            if (activity.checkPhase == 0)
            {
                activity.checkIcon1.setVisibility(View.INVISIBLE);
                activity.checkIcon2.setVisibility(View.INVISIBLE);
                activity.checkIcon3.setVisibility(View.INVISIBLE);
                activity.startCheck();
            }
            else if (activity.checkPhase == 1)
            {
                activity.checkPhase = 2;
                activity.onCheckComplete();
            }
            else if (activity.checkPhase == 2)
                activity.uiHandler.sendEmptyMessage(3);
        }
        else
            Toast.makeText(activity, R.string.bluetooth_no_support, Toast.LENGTH_SHORT).show();
    }
}
