/*
 * Requests fine-location permission for RecordActivity under request code 0, only when it is not
 * already held. The result for that code becomes a call to showLocationDenied.
 */
package com.dormelin.Recordroute;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

final class RecordPermissions
{
	
	private static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};

	final static void requestLocationPermission(RecordActivity activity)
	{
		if (!PermissionUtils.hasSelfPermissions(activity, locationPermissions))
		{
			ActivityCompat.requestPermissions(activity, locationPermissions, 0);
		}
	}

	final static void onRequestPermissionsResult(RecordActivity activity, int requestCode, int[] grantResults)
	{
		switch (requestCode)
		{
		case 0:
			// When targeting below API 23, a missing permission counts as denied outright. In
			// every other case the entries of grantResults decide, and any entry not granted
			// counts as denied.
			if (PermissionUtils.getTargetSdkVersion(activity) < 23 && 
					!PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
				activity.showLocationDenied();
			} else if (!PermissionUtils.verifyPermissions(grantResults)) {
				activity.showLocationDenied();
			}
			break;

		default:
			break;
		}
	}
}
