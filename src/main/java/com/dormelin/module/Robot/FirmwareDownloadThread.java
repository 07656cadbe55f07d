package com.dormelin.module.Robot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the robot firmware to update.bin in the app's own cache, then has the activity load
 * and check it; a failed download reports 1048.
 */
final class FirmwareDownloadThread extends Thread {
	private final RobotFirmwareUpgradeActivity activity;
	private final String url;

	FirmwareDownloadThread(RobotFirmwareUpgradeActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		RobotFirmwareUpgradeActivity.isUpdating = true;
		try {
			InputStream in = new URL(url).openStream();
			try {
				FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "update.bin"));
				try {
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(1048);
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.loadFirmwareFile();
			}
		});
	}
}
