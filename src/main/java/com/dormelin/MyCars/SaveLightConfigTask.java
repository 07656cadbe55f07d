/*
 * Runnable that writes the light configuration for the current car: it clears AppConfig.lockFlag,
 * looks up the stored config version for the car's name in the user's GamePreferences and writes
 * it to AppConfig.CONFIG_PATH. It touches views and shows a toast, so it must run on the UI
 * thread, and it needs a current car to be set.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CarState;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;

final class SaveLightConfigTask implements Runnable {

	private BrightLightsPreviewForV8Activity activity;

	SaveLightConfigTask(BrightLightsPreviewForV8Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CarData app = MyApplication.getInstance().getCurrentCar();
		AppConfig.lockFlag = false;
		if (app.getDeviceInfo() != CarState.shutdown) {
			app.getDeviceInfo();
			CarState lock = CarState.lock;
		}
		String user = app.getName();
		String configVersion = new GamePreferences(activity,
				AppConfig.userName).getVersion(user);
		// A failed write is logged and shown to the user. onLightConfigSaved is then skipped, but
		// the progress layout is still hidden.
		try {
			AppConfig.writeConfig(configVersion, AppConfig.CONFIG_PATH);
			activity.onLightConfigSaved();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, R.string.bright_light_apply_fail, Toast.LENGTH_SHORT).show();
		}

		activity.progressLayout.setVisibility(View.GONE);
	}

}
