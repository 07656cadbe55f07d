/*
 * Asks for the camera and storage-read permissions on the coach application screen and reports the
 * outcome back to it. checkCameraPermission either calls onPermissionGranted at once or asks the
 * system with request code 0. onPermissionResult, fed from the activity's permission callback,
 * turns that answer into a granted or denied call.
 */
package com.dormelin.MyInformation.IamCoach;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

/**
 * 教练申请页面的动态权限申请
 * 
 * 
 */
final class CoachPermissionHelper {

	private static final String[] CAMERA_PERMISSIONS = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE };

	static void checkCameraPermission(CoachApplicationActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
			//有权限
			target.onPermissionGranted();
		} else {
			ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 0);
		}
	}

	static void onPermissionResult(CoachApplicationActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case 0:
				// For a target SDK below 23, the current permission state decides rather than the
				// grant results.
				if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
					// 没有权限
					target.onPermissionDenied();
					return;
				}
				if (PermissionUtils.verifyPermissions(grantResults)) {
					// 有权限
					target.onPermissionGranted();
				} else {
					target.onPermissionDenied();
				}
				break;
		}
	}
}
