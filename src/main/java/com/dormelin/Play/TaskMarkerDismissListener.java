/*
 * Resets a map marker to the unpressed task icon when its popup closes, undoing the pressed task
 * icon that NearbyMarkerClickListener sets on non-person markers.
 */
package com.dormelin.Play;

import android.widget.PopupWindow;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.dormelin.ble.R;

final class TaskMarkerDismissListener implements PopupWindow.OnDismissListener {
    private Marker marker;

    TaskMarkerDismissListener(Marker marker) {
        this.marker = marker;
    }

    @Override
    public final void onDismiss() {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.near_task);
        this.marker.setIcon(icon);
    }
}
