/*
 * Polls once a second while a BLE connection is still in progress and connectPending holds. If the
 * device is then connected, it writes the password's bytes to it. No result is reported, so a
 * failed connection leaves no trace.
 */
package com.dormelin.MyCars;

final class SendPasswordTask implements Runnable {
    private SearchDevicesActivity activity;
    private String password;


    SendPasswordTask(SearchDevicesActivity searchDevicesActivity, String password) {
        this.activity = searchDevicesActivity;
        this.password = password;
    }

    @Override
    public final void run() {
        while (!activity.bleManager.isConnected()
                && !activity.bleManager.isDisconnected()
                && activity.connectPending
                && activity.bleManager.isBluetoothEnabled()
                && activity.bleManager.isConnecting()) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (activity.bleManager.isConnected()) {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            activity.bleManager.writeRaw(this.password.getBytes());
        }

    }
}
