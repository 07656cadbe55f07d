/*
 * Holds a pending share of a saved picture while the phone-state permission is requested. grant
 * shares the file through RouteHelper, proceed requests the permission again, and cancel reports
 * the denial to the activity.
 */
package com.dormelin.Recordroute;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import org.jokar.permissiondispatcher.library.GrantableRequest;

final class PhoneStateGrantableRequest implements GrantableRequest
{
	/**
	 * Weak, so a pending request does not keep a finished activity alive. Each method returns
	 * quietly once the reference is cleared.
	 */
	private final WeakReference<RecordResultActivity> activityRef;
	private final String text;
	
	PhoneStateGrantableRequest(RecordResultActivity activity, String textIn)
	{
		activityRef = new WeakReference<RecordResultActivity>(activity);
		text = textIn;
	}

	@Override
	public final void proceed()
	{
		RecordResultActivity activity = activityRef.get();
		if (activity == null)
			return;

		// Request code 1 matches the phone-state case in
		// ResultPermissions.onRequestPermissionsResult.
		ActivityCompat.requestPermissions(activity, ResultPermissions.phonePermissions, 1);
	}

	@Override
	public final void cancel()
	{
		RecordResultActivity activity = activityRef.get();
		if (activity == null)
			return;
		
		activity.onPhoneStatePermissionDenied();
	}
	
	@Override
	public final void grant() {
		
		RecordResultActivity activity = activityRef.get();
		if (activity == null)
			return;
		
		com.dormelin.util.RouteHelper.sharePicture(activity, "", text);
	}
};
