/*
 * Checks the two storage permissions for RobotActivity. If both are held, it reports the grant at
 * once; otherwise it asks the system, whose answer comes back through onRequestPermissionsResult
 * with request code 0.
 */
package com.dormelin.module.Robot;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

/**
 * Storage permission for RobotActivity, whose action folders live on the SD card: granted, the
 * folders are made; refused, the screen closes.
 */
final class RobotActivityPermissionsDispatcher {

	private static final int REQUEST_STORAGE = 0;
	private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

	static void withPermissionCheck(RobotActivity activity) {
		if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
			RobotActivity.onStoragePermissionGranted();
		} else {
			ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_STORAGE);
		}
	}

	static void onRequestPermissionsResult(RobotActivity activity, int requestCode, int[] grantResults) {
		// Answers carrying any other request code belong to other permission requests and are
		// ignored.
		if (requestCode != REQUEST_STORAGE) {
			return;
		}
		// Below target SDK 23 the result array is not relied on; the permission state is read
		// again, and missing permissions count as denied. From 23 up, every entry of grantResults
		// must be granted.
		if (PermissionUtils.getTargetSdkVersion(activity) < 23
				&& !PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
			activity.onStoragePermissionDenied();
		} else if (PermissionUtils.verifyPermissions(grantResults)) {
			RobotActivity.onStoragePermissionGranted();
		} else {
			activity.onStoragePermissionDenied();
		}
	}
}
