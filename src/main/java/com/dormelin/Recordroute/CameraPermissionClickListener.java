/*
 * Click handler that passes every tap to RouteFinishPermissions.requestCameraAndStorage for the
 * activity it was built with.
 */
package com.dormelin.Recordroute;

import android.view.View;

final class CameraPermissionClickListener implements View.OnClickListener
{
	private RouteFinishDetailActivity activity;

	CameraPermissionClickListener(RouteFinishDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		RouteFinishPermissions.requestCameraAndStorage(activity);
	}

}
