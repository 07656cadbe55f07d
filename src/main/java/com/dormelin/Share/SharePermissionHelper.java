/*
 * Gates the picture pick dialog behind storage and camera permissions and dispatches permission
 * results. checkCameraPermission either opens the dialog at once or stores a
 * PicturePickPermissionRequest and asks with request code 1. onPermissionsResult must be fed the
 * activity's results, so that code 1 can grant the stored request and code 0 can initialise
 * ShareSDK.
 */
package com.dormelin.Share;

import android.support.v4.app.ActivityCompat;

import cn.sharesdk.framework.ShareSDK;

import org.jokar.permissiondispatcher.library.GrantableRequest;
import org.jokar.permissiondispatcher.library.PermissionUtils;

final class SharePermissionHelper {

	private static final String[] phonePermissions = {
			"android.permission.READ_PHONE_STATE"
	};

	static final String[] cameraPermissions = {
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.CAMERA"
	};

	// Pending permission request for onRequestPermissionsResult callback dispatching
	private static GrantableRequest pendingRequest;

	/**
	 * Check storage and camera permissions and either proceed or request.
	 */
	static void checkCameraPermission(ShareActivity activity, final int position) {
		if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
			activity.showPicturePickDialog(position);
		} else {
			pendingRequest = new PicturePickPermissionRequest(activity, position, (byte) 0);
			ActivityCompat.requestPermissions(activity, cameraPermissions, 1);
		}
	}

	/**
	 * Handle onRequestPermissionsResult dispatching.
	 */
	static void onPermissionsResult(ShareActivity activity, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case 0:
				// phone state permission: initialise ShareSDK once granted
				if ((PermissionUtils.getTargetSdkVersion(activity) < 23
						&& !PermissionUtils.hasSelfPermissions(activity, phonePermissions))
						|| !PermissionUtils.verifyPermissions(grantResults)) {
					break;
				}
				ShareSDK.initSDK(activity);
				break;
			case 1:
				// storage and camera permissions for picking pictures
				if (PermissionUtils.getTargetSdkVersion(activity) < 23
						&& !PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
					activity.showPermissionDenied();
					break;
				}
				if (PermissionUtils.verifyPermissions(grantResults)) {
					if (pendingRequest != null) pendingRequest.grant();
				} else {
					activity.showPermissionDenied();
				}
				pendingRequest = null;
				break;
			default:
				break;
		}
	}

}
