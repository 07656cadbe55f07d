/*
 * After a five-second background wait, checks the current car on the main thread. For brand "80"
 * it looks at the fourth character from the end of the car name. If that character's code is 56 or
 * higher, it shows a cannot-use toast and drops any active Bluetooth connection.
 */
package com.dormelin.login;

import android.os.AsyncTask;

import com.dormelin.MyCars.CarData;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.MyApplication;

final class SplashCheckTask extends AsyncTask<Void, Void, Void> {
	protected Void doInBackground(Void... arg0) {
        try{
        	Thread.sleep(5000);
        } catch(InterruptedException e) {
			e.printStackTrace();
        }
		return null;
	}
	
	@Override
    protected void onPostExecute(Void voids) {
        super.onPostExecute(voids);
    	boolean needDisconnect = false;
        MyApplication app = MyApplication.getInstance();
        CarData carData = app.getCurrentCar();
        String name = carData.getName();
        if (name != null && !name.equals("")) {
            // For name "AB9123" (length 6) this is substring(2, 3), "9"; its code 57 passes the 56
            // check.
            String tin = name.substring(name.length() - 4, name.length() - 3);
            if (tin.charAt(0) >= 56 && carData.getBrand().equals("80")) {
                ToastUtils.showToastRes(app, R.string.cant_use_app);
                needDisconnect = true;
            }
        }
        if (needDisconnect && BleManager.getInstance().isConnected()) {
            BleManager.getInstance().disconnect();
            BleManager.getInstance().close();
        }
	}

}
