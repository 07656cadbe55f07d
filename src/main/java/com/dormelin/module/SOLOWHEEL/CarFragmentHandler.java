/*
 * Runs the car screen's Bluetooth state machine on the handler's thread: each message code drives
 * scanning, connecting, disconnecting, the password exchange or page refreshes through the
 * fragment's bleManager, carStore and child pages. Codes chain into one another with
 * sendEmptyMessage; for example the connection check (6) leads to a prompt (8), a stored-password
 * send (9) or a zero frame (10). The fragment is held weakly, and a message that arrives after it
 * is collected, or while it has no bleManager, is dropped.
 */
package com.dormelin.module.SOLOWHEEL;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.bluetooth.CarDataCodec;
import com.dormelin.module.Cars.CarFunctionFragment;
import com.dormelin.module.Cars.CarFunctionFragmentOld;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;

import java.lang.ref.WeakReference;

final class CarFragmentHandler extends Handler {

    /**
     * Weak, so queued messages do not keep a finished fragment in memory.
     */
    private WeakReference<Fragment> fragmentRef;

    public CarFragmentHandler(Fragment fragment) {
        if (fragmentRef != null) {
            fragmentRef.clear();
        }
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast throws unless the fragment given to the constructor is a CarFragment.
        CarFragment fragment = (CarFragment) fragmentRef.get();
        if (fragment == null) {
            return;
        }
        if (fragment.bleManager == null) {
            return;
        }
        switch (msg.what) {
            case 1: // 收到數據
                // The speed and function pages are refreshed only while the link is still up.
                if (fragment.bleManager.isConnected()) {
                    if (fragment.speedFragment != null) {
                        fragment.speedFragment.refreshCarInfo();
                    }
                    if (fragment.functionFragment != null) {
                        fragment.functionFragment.updateSpeedDisplay();
                    }
                    // A V type's page 1 is the old function page: its readings follow the car too.
                    if (fragment.fragments.get(1) instanceof CarFunctionFragmentOld && fragment.fragments.get(1).getView() != null) {
                        ((CarFunctionFragmentOld) fragment.fragments.get(1)).updateCarInfoViews();
                    }
                }
                break;
            case 3:
                // Scanning starts only with Bluetooth on; the speed page is refreshed either way.
                if (fragment.bleManager.isBluetoothEnabled()) {
                    fragment.bleManager.scan(true);
                }
                if (fragment.speedFragment != null) {
                    fragment.speedFragment.refreshCarInfo();
                }
                break;
            case 4:
                fragment.bleManager.scan(false);
                break;
            case 5:
                if (fragment.bleManager.isBluetoothEnabled()) {
                    // speedReady is set before connecting, so the first status broadcast
                    // afterwards uploads statistics once.
                    if (!fragment.bleManager.isConnected()) {
                        fragment.speedReady = true;
                        fragment.showMainProgress();
                        fragment.bleManager.connect(null);
                    }
                }

                if (fragment.speedFragment != null) {
                    fragment.speedFragment.refreshCarInfo();
                }
                break;
            case 7: // 断开
                fragment.bleManager.disconnect();
                fragment.bleManager.close();
                if (fragment.speedFragment != null) {
                    fragment.speedFragment.refreshCarInfo();
                }
                break;
            case 16:
                fragment.bleManager.send(CarDataCodec.createUnsetFrame());
                break;
            case 6:
                // 根据已存版本和密码状态选择下一步
                if (fragment.bleManager.isConnected()) {
                    // The stored version for this car picks the path: none sends the unset frame;
                    // a version at or below passwordFreeVersion on a non-"0" series also starts
                    // the heartbeat and location; anything else goes to the password codes.
                    String cpa1 = fragment.carStore.getVersion(fragment.currentCar.getName());
                    // A whitespace-only version counts as none, and the unset frame (16) follows
                    // 500 ms later.
                    if ("".equals(cpa1.trim())) {
                        sendEmptyMessageDelayed(16, 500);
                        return;
                    }
                    if (cpa1.compareTo(AppConfig.passwordFreeVersion) <= 0
                            && !AppConfig.isSeries(fragment.currentCar.getBrand(),
                            "0")) {
                        sendEmptyMessageDelayed(16, 500);
                        fragment.bleManager.startHeartbeat();
                        if (!fragment.locationClient.isStarted()) {
                            fragment.locationClient.start();
                        }
                    } else {
                        // The stored password doubles as a state: -1 prompts for one (8), -2 sends
                        // the zero frame (10), and any other value is sent as a number (9).
                        if (fragment.carStore.getPassword(fragment.currentCar.getName()) == -1) {
                            sendEmptyMessage(8);
                        } else if (fragment.carStore.getPassword(fragment.currentCar.getName()) == -2) {
                            sendEmptyMessage(10);
                        } else {
                            sendEmptyMessage(9);
                        }
                    }
                } else {
                    // Not connected: the error is shown and the connection retried.
                    fragment.showReceiveServiceError();
                    fragment.bleManager.connect(null);
                }
                break;
            case 8:
                fragment.promptPassword();
                break;
            case 9:
                // Sends the stored password of the current car as a numeric frame.
                fragment.bleManager.send(CarDataCodec.createNumericFrame((fragment.carStore
                        .getPassword(fragment.currentCar.getName()))));
                break;
            case 10:
                fragment.bleManager.send(CarDataCodec.createZeroAsciiFrame());
                break;
            case 11:
                // A rejected password shows an error and asks again through code 8.
                Toast.makeText(fragment.getActivity(),
                        R.string.bluetooth_password_error,
                        Toast.LENGTH_SHORT).show();
                sendEmptyMessage(8);
                break;
            case 12:
                // After a successful reset the stored password becomes 0, which code 9 then sends.
                fragment.carStore.savePassword(fragment.currentCar.getName(), 0);
                Toast.makeText(fragment.getActivity(),
                        R.string.bluetooth_password_reset_success,
                        Toast.LENGTH_SHORT).show();
                sendEmptyMessage(9);
                break;
            case 13:
                fragment.bleManager.disconnect();
                fragment.bleManager.close();
                // A failed reset drops the link, stores -1 so a later password check prompts, and
                // reconnects through code 5.
                fragment.carStore.savePassword(fragment.currentCar.getName(), -1);
                Toast.makeText(fragment.getActivity(),
                        R.string.bluetooth_password_reset_fail,
                        Toast.LENGTH_SHORT).show();
                sendEmptyMessage(5);
                break;
            case 14:
                // Same two refreshes as code 1, but run even when not connected.
                if (fragment.speedFragment != null) {
                    fragment.speedFragment.refreshCarInfo();
                }
                if (fragment.functionFragment != null) {
                    fragment.functionFragment.updateSpeedDisplay();
                }
                break;
            case 2:
                if (fragment.functionFragment != null) {
                    CarFunctionFragment carFunctionFragment = fragment.functionFragment;
                }
                break;
            default:
                break;
        }
    }
}
