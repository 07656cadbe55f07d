/*
 * Decides on click whether the firmware upgrade screen may open for the current car, then
 * dismisses the firmware dialog. Checks run in order: Bluetooth link, ownership (a createTime of
 * "1"), then brand. Series 6 or 5 and brand 80 open the screen at once; other cars must be shut
 * down or locked, and series 0 cars also need a stored version at or above passwordFreeVersion.
 * Each failed check shows its own toast.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dormelin.MyCars.FirmwareUpgrade.FirmwareUpgradeActivity;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.CarState;

final class FirmwareUpgradeClickListener implements View.OnClickListener {

    private CarFragment fragment;

    FirmwareUpgradeClickListener(CarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Stays true unless a series 0 car's stored version is below passwordFreeVersion; if the
        // comparison throws, the upgrade is still allowed.
        boolean flag = true;
        if (fragment.bleManager.isConnected()) { // 蓝牙连接
            if("1".equals(fragment.currentCar.getCreateTime())) {
                if (AppConfig.isSeries(fragment.currentCar.getBrand(), "6")
                        || AppConfig.isSeries(fragment.currentCar.getBrand(), "5")
                        || fragment.currentCar.getBrand().equals("80")) {
                    // Cleared before the upgrade screen starts, the same as on the shut-down path.
                    AppConstants.firmwareUpgradeFlag = false;
                    fragment.getActivity().startActivity(new Intent(fragment.getActivity(), FirmwareUpgradeActivity.class));
                } else {
                    if (AppConfig.isSeries(fragment.currentCar.getBrand(), "0")) {
                        String appV = fragment.carStore.getVersion(fragment.currentCar.getName());
                        try {
                            if (AppConfig.compareVersion(appV, AppConfig.passwordFreeVersion) >= 0) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (flag) {
                        // Cars outside series 6, 5 and brand 80 must be shut down or locked first.
                        if (fragment.currentCar.getDeviceInfo() == CarState.shutdown || fragment.currentCar.getDeviceInfo() == CarState.lock) {
                            AppConstants.firmwareUpgradeFlag = false;
                            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), FirmwareUpgradeActivity.class));
                        } else {
                            Toast.makeText(fragment.getActivity(), R.string.mycar_status_setting_not_shutdown, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A version below passwordFreeVersion gets the long manual-update toast
                        // instead.
                        Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.firmware_manual_update),
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(fragment.getActivity(), R.string.mycar_status_firmwareUpgrade_not_carOwner, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.getActivity(), R.string.bluetooth_connect_break, Toast.LENGTH_SHORT).show();
        }
        // dismiss
        fragment.firmwareDialog.dismiss();
    }
}
