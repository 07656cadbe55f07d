package com.dormelin.Find;

import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.dormelin.MyCars.Map.GpsCoordinateConverter;
import com.dormelin.ble.R;

/**
 * 定位回调
 *
 */

public final class EventLocationListener implements BDLocationListener {

	private EventsDetailActivity activity;

	public EventLocationListener(EventsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceiveLocation(BDLocation location) {
		// Stops after the first result, so each start of the client yields one callback here.
		activity.locationClient.stop();
		// Only GPS and network fixes count. Any other type shows the failure toast and leaves the
		// stored coordinates unchanged.
		if ((location.getLocType() == BDLocation.TypeGpsLocation)
				|| (location.getLocType() == BDLocation.TypeNetWorkLocation)) {
			double d1 = location.getLatitude();
			double d2 = location.getLongitude();
			LatLng latLng = new LatLng(d1, d2);
			// Converted before storing, so the activity's longitude and latitude always hold
			// converted values.
			latLng = GpsCoordinateConverter.convert(latLng);
			activity.longitude = latLng.longitude;// 经度
			activity.latitude = latLng.latitude;// 纬度
			// pendingAction names what waited for the location: 1 reloads tab data, 2 (the position
			// icon) hides progress and opens navigation to the event. Other values only store the
			// position.
			if (activity.pendingAction == 1) {
				activity.loadTabData();
			} else if (activity.pendingAction == 2) {
				activity.progressLayout.setVisibility(View.GONE);
				EventsDetailActivity.navigateToEvent(activity);
			}
		} else {
			// 定位失败
			Toast.makeText(activity,
					R.string.mycar_activate_location_faile,
					Toast.LENGTH_SHORT).show();
		}
	}
}
