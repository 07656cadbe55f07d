/*
 * Holds a pending picture pick, keyed by grid position, while the camera and storage permission
 * request is out. SharePermissionHelper calls grant once permission arrives, which opens the pick
 * dialog for the stored position.
 */
package com.dormelin.Share;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import org.jokar.permissiondispatcher.library.GrantableRequest;

final class PicturePickPermissionRequest implements GrantableRequest {

	private final int requestCode;
	/**
	 * Weak reference so a pending request does not keep a finished activity alive; each callback
	 * does nothing once it is cleared.
	 */
	private final WeakReference<ShareActivity> activityRef;

	PicturePickPermissionRequest(ShareActivity activity, int requestCode, byte marker) {
		this(activity, requestCode);
	}

	private PicturePickPermissionRequest(ShareActivity activity, int requestCode) {
		this.activityRef = new WeakReference<>(activity);
		this.requestCode = requestCode;
	}

	@Override
	public final void proceed() {
		ShareActivity activity = this.activityRef.get();
		if (activity != null) {
			ActivityCompat.requestPermissions(
					activity,
					SharePermissionHelper.cameraPermissions, 1);
		}
	}

	@Override
	public final void cancel() {
		ShareActivity activity = this.activityRef.get();
		if (activity != null) activity.showPermissionDenied();
	}

	@Override
	public final void grant() {
		ShareActivity activity = this.activityRef.get();
		if (activity != null) activity.showPicturePickDialog(this.requestCode);
	}
}
