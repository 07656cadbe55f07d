/*
 * When a task popup closes, puts the unpressed task icon back on its map marker, reversing the
 * pressed icon that MapMarkerClickListener sets when the marker is tapped.
 */
package com.dormelin.Find;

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
        // 改变marker图标
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.near_task);
        marker.setIcon(bitmapDescriptor);
    }
}
