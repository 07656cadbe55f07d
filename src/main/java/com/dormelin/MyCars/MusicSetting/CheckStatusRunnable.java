/*
 * Checks the current car before applying an album. It applies only when the car's device info is
 * shutdown or lock, or its brand is series 5 or 6 or equals "80". Even then, the stored version
 * must meet AppConfig.musicMinVersion unless the brand is "30" or "80". Otherwise a toast explains
 * the refusal. After each branch the activity's loading view is hidden.
 */
package com.dormelin.MyCars.MusicSetting;

import android.view.View;
import android.widget.Toast;

import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CarState;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;

final class CheckStatusRunnable implements Runnable {
	private MusicAlbumActivity activity;
	private String albumId;
	private String albumName;
	private String albumUrl;
	private String albumPath;

	CheckStatusRunnable(MusicAlbumActivity activity, String albumId, String albumName, String albumUrl,
			String albumPath) {
		this.activity = activity;
		this.albumId = albumId;
		this.albumName = albumName;
		this.albumUrl = albumUrl;
		this.albumPath = albumPath;
	}

	@Override
	public final void run() {
		CarData carData = (MyApplication.getInstance()).getCurrentCar();
		// Cleared before any check, so it is false even when the album ends up not applied.
		AppConfig.checkPending = false;
		if ((carData.getDeviceInfo() == CarState.shutdown) || (carData.getDeviceInfo() == CarState.lock)
				|| AppConfig.isSeries(carData.getBrand(), "5") || AppConfig.isSeries(carData.getBrand(), "6")
				|| carData.getBrand().equals("80")) {
			GamePreferences prefs = new GamePreferences(activity, AppConfig.userName);
			String oldver = prefs.getVersion(carData.getName());
			// A failure in comparing versions or in applyAlbum is only printed, and the loading
			// view is still hidden afterwards.
			try {
				if ((AppConfig.compareVersion(oldver, AppConfig.musicMinVersion) < 0)
						&& (!carData.getBrand().equals("30"))
						&& (!carData.getBrand().equals("80")))
					Toast.makeText(this.activity, this.activity.getString(R.string.version_no_support),
							Toast.LENGTH_LONG).show();
				else
					activity.applyAlbum(this.albumId, this.albumName, this.albumUrl, this.albumPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (carData.getBrand().equals("80")) {
			Toast.makeText(this.activity, R.string.v8_status_setting_not_shutdown, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.activity, R.string.mycar_status_setting_not_shutdown, Toast.LENGTH_SHORT).show();
		}
		activity.loadingView.setVisibility(View.GONE);
	}
}
