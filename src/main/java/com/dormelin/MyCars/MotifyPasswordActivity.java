/*
 * Sets a new PIN on the connected car. onClick checks the two entries and the link, stores the
 * parsed PIN in password and starts a worker thread. sendPassword writes the digits into the
 * frame, waits for the car and posts a result code to handler. The handler is created with the
 * activity, so it runs that code on the UI thread.
 */
package com.dormelin.MyCars;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;

/**
 * Changes the connected car's six-digit PIN: the new PIN, typed twice, goes to the car in the
 * 0x0F550306 frame that the pairing screens send to reset it to 000000, and on the car's yes it is
 * kept in the car store, where the car page reads it to authorize (0x0F550307) on reconnect.
 */
public class MotifyPasswordActivity extends CommonActivity implements View.OnClickListener {
    BleManager bleManager = BleManager.getInstance();
    CarData carData;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    /**
     * The new PIN as a number. It is set on the UI thread before the worker starts, then read by
     * sendPassword and by the handler when saving.
     */
    int password;
    /** 1 the car took the PIN, 2 it refused it, 3 no answer. */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // Saved only on the car's yes, keyed by the car's name under the current user, so
                // the stored PIN matches what the car holds.
                new GamePreferences(MotifyPasswordActivity.this, AppConfig.userName).savePassword(carData.getName(), password);
                Toast.makeText(MotifyPasswordActivity.this, R.string.bluetooth_password_modify_success, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(MotifyPasswordActivity.this, R.string.bluetooth_password_modify_fail, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motify_password);
        carData = MyApplication.getInstance().getCurrentCar();
        newPasswordInput = (EditText) findViewById(R.id.newPasswordEditText);
        confirmPasswordInput = (EditText) findViewById(R.id.confirmPasswordEditText);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.confirmButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            finish();
            return;
        }
        String newPassword = newPasswordInput.getText().toString().trim();
        // Length is counted after trimming, so surrounding spaces don't count toward the six.
        if (newPassword.length() != 6) {
            Toast.makeText(this, R.string.bluetooth_password_null, Toast.LENGTH_SHORT).show();
        } else if (!newPassword.equals(confirmPasswordInput.getText().toString().trim())) {
            Toast.makeText(this, R.string.src_pwnotsame, Toast.LENGTH_SHORT).show();
        } else if (!bleManager.isConnected()) {
            Toast.makeText(this, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            // Leading zeros are lost here, but sendPassword always writes six digits, so they come
            // back.
            password = Integer.parseInt(newPassword);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendPassword();
                }
            }).start();
        }
    }

    /** Up to five tries of 1000 ms, as the pairing screens send the PIN frames. */
    void sendPassword() {
        SocketPacket packet = new SocketPacket();
        packet.type = 0x08;
        packet.flag = 0x05;
        packet.length = 0x0F550306;
        packet.compression = AppConstants.UNCOMPRESSED;
        int digits = password;
        // Fills reserved[5] down to reserved[0] with ASCII digits, least significant last. For 123
        // (typed 000123) this gives '0','0','0','1','2','3', since 0 % 10 keeps yielding 0x30.
        for (int i = 5; i >= 0; i--) {
            packet.reserved[i] = (byte) (0x30 + digits % 10);
            digits /= 10;
        }
        int handle = bleManager.addRequest();
        int result = 3;
        for (int attempt = 0; attempt < 5; attempt++) {
            SocketPacket reply = bleManager.sendAndWait(handle, packet, 1000);
            // The first reply ends the tries; only reserved[0] == 1 counts as accepted.
            if (reply != null) {
                result = reply.reserved[0] == 1 ? 1 : 2;
                break;
            }
        }
        // The slot is freed before the result is posted, whatever the outcome.
        bleManager.removeRequest(handle);
        handler.sendEmptyMessage(result);
    }
}
