/*
 * Confirm on the password dialog. A blank entry shows a warning and reopens the device list.
 * Otherwise it shows progress, connects to connectedDevice with pairing set, sends the number on a
 * worker thread, and schedules ActivityRefreshRunnable after 20 seconds.
 */
package com.dormelin.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

/**
 * 密码确认按钮点击监听器。
 */

final class PasswordConfirmClickListener implements View.OnClickListener {

    private MainActivity activity;

    PasswordConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ("".equals(activity.passwordDialog.passwordInput.getText().toString()
                .trim())) {
            Toast.makeText(activity, R.string.bluetooth_password_null, Toast.LENGTH_SHORT).show();
            activity.searchDialog.show();
        } else {
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.passwordDialog.dismiss();
            // Leading zeros are dropped, so 001234 is sent as 1234; six digits always fit in an
            // int.
            final int pin = Integer.valueOf(activity.passwordDialog.passwordInput
                    .getText().toString().trim());
            activity.pairing = true;
            /* 去连接目标设备 */
            activity.bleManager.connect(activity.connectedDevice);
            new Thread(new PasswordSendRunnable(activity, pin)).start();
            // The Handler binds to the UI thread's Looper, since click callbacks run there.
            new Handler().postDelayed(new ActivityRefreshRunnable(activity), 20 * 1000);
        }
    }

}
