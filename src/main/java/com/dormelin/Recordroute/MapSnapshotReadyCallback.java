/*
 * Receives the map snapshot and merges it with the layout bitmap captured at click time. It saves
 * the merged image to a file and hands the file path to ResultPermissions, which shares it once
 * the phone-state permission is settled.
 */
package com.dormelin.Recordroute;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.device.WheelDataHelper;

final class MapSnapshotReadyCallback implements BaiduMap.SnapshotReadyCallback
{

	private MapSnapshotClickListener clickListener;
	private Bitmap bitmap;
	
	MapSnapshotReadyCallback(MapSnapshotClickListener clickListenerIn, Bitmap bitmapIn) {
		
		clickListener = clickListenerIn;
		bitmap = bitmapIn;
	}
	
	@Override
	public final void onSnapshotReady(Bitmap bitmap1) {
		
		String payFile = WheelDataHelper.saveBitmapToFile(RecordResultActivity.mergeBitmaps(bitmap1, bitmap));
		// An empty path from saveBitmapToFile counts as a failed save, so only the failure toast
		// is shown and nothing is shared.
		if (!payFile.equals("")) {
	        ResultPermissions.showPhoneStateDialog(clickListener.activity, payFile);
		} else {
			Toast.makeText(
					clickListener.activity,
					clickListener.activity.getString(R.string.src_screenshotfail),
					Toast.LENGTH_SHORT).show();
		}
	}

}
