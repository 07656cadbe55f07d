/*
 * Permission flow for RecordResultActivity: code 0 is fine location, and code 1 is phone state,
 * needed before a saved picture is shared. showPhoneStateDialog shares at once when phone state is
 * already held. Otherwise it stores a PhoneStateGrantableRequest and requests the permission.
 * onRequestPermissionsResult then either grants that stored request or reports the denial to the
 * activity.
 */
package com.dormelin.Recordroute;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.GrantableRequest;
import org.jokar.permissiondispatcher.library.PermissionUtils;

final class ResultPermissions
{
	
	private static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};
	final static String[] phonePermissions = {Manifest.permission.READ_PHONE_STATE};
	
	/**
	 * The share waiting on the phone-state result. Being static, only one can be pending, and a
	 * newer request replaces an older one.
	 */
	private static GrantableRequest pendingRequest;
	
	final static void requestLocationPermission(RecordResultActivity activity)
	{
		if (!PermissionUtils.hasSelfPermissions(activity, locationPermissions))
		{
			ActivityCompat.requestPermissions(activity, locationPermissions, 0);
		}
	}
	
	final static void showPhoneStateDialog(RecordResultActivity activity, String picfiledir) {
		
			if (PermissionUtils.hasSelfPermissions(activity, phonePermissions)) {
				com.dormelin.util.RouteHelper.sharePicture(activity, "", picfiledir);
			} else {
				pendingRequest = new PhoneStateGrantableRequest(activity, picfiledir);
				ActivityCompat.requestPermissions(activity, phonePermissions, 1);
			}
	}

	final static void onRequestPermissionsResult(RecordResultActivity activity, int requestCode, int[] grantResults)
	{
		switch (requestCode)
		{
		case 0:
			if (PermissionUtils.getTargetSdkVersion(activity) < 23 && 
					!PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
				activity.onLocationPermissionDenied();
			} else if (!PermissionUtils.verifyPermissions(grantResults)) {
				activity.onLocationPermissionDenied();
			}
			break;
		case 1:
			if (PermissionUtils.getTargetSdkVersion(activity) < 23 && 
			!PermissionUtils.hasSelfPermissions(activity, phonePermissions)) {
				activity.onPhoneStatePermissionDenied();
			} else {
				// On grant, the stored request shares its file; if none is stored, nothing is
				// shared.
				if (PermissionUtils.verifyPermissions(grantResults))
				{
					if (pendingRequest != null) {
						pendingRequest.grant();
					}
				} else {
					activity.onPhoneStatePermissionDenied();
				}
			}
			// Cleared after every code-1 result, granted or denied, so a later result cannot
			// replay an older share.
			pendingRequest = null;
			break;
		default:
			break;
		}
	}

}
