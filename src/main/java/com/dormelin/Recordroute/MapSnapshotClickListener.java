/*
 * Snapshot button handler. It shows a progress toast, captures the full-screen layout as a bitmap,
 * and then asks the map for its own snapshot. MapSnapshotReadyCallback combines the two images
 * once the map image arrives.
 */
package com.dormelin.Recordroute;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

final class MapSnapshotClickListener implements View.OnClickListener
{

	final RecordResultActivity activity;
	
	MapSnapshotClickListener(RecordResultActivity activityIn) {
		
		activity = activityIn;
	}

	@Override
	public final void onClick(View v) {
		
		Toast.makeText(activity, activity.getString(R.string.snapshot_map_ing),
				Toast.LENGTH_SHORT).show();
		final Bitmap bitmap = RecordResultActivity.captureView(activity.fullScreenLayout);
		activity.mapView.getMap().snapshot(new MapSnapshotReadyCallback(this, bitmap));

	}
}
