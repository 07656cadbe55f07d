package com.dormelin.module.SOLOWHEEL;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

/**
 * The buttons of CarFragment's password dialog. Confirm stores the entered password under the
 * current car and sends it (handler message 9); reset sends the password reset (10); cancel drops
 * the link.
 */
final class PasswordPromptListener implements View.OnClickListener {

    private CarFragment fragment;

    PasswordPromptListener(CarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v == fragment.passwordDialog.confirmView) {
            String pin = fragment.passwordDialog.passwordInput.getText().toString().trim();
            if (pin.isEmpty()) {
                Toast.makeText(fragment.getActivity(), R.string.bluetooth_password_null, Toast.LENGTH_SHORT).show();
                return;
            }
            fragment.carStore.savePassword(fragment.currentCar.getName(), Integer.parseInt(pin));
            fragment.passwordDialog.dismiss();
            fragment.handler.sendEmptyMessage(9);
        } else if (v == fragment.passwordDialog.resetPasswordView) {
            fragment.passwordDialog.dismiss();
            fragment.handler.sendEmptyMessage(10);
        } else {
            fragment.passwordDialog.dismiss();
            fragment.bleManager.disconnect();
        }
    }
}
