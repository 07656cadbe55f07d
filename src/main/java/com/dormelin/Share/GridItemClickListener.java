/*
 * Sends each tap on a grid cell through the camera and storage permission check, carrying the
 * tapped position on to showPicturePickDialog.
 */
package com.dormelin.Share;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	
	private ShareActivity activity;
	
	GridItemClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SharePermissionHelper.checkCameraPermission(activity, position);
	}

}
