/*
 * Receives location reports for route recording: each report refreshes the activity's location
 * data, and a point is saved and drawn only when the record service's count is 1 and the report
 * asks for saving.
 */
package com.dormelin.module.SOLOWHEEL;

import android.os.RemoteException;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dormelin.ble.RoadLocationListenerStub;

final class RecordLocationCallback extends RoadLocationListenerStub {
  
  private RecordGoogleMapActivity activity;
  
  RecordLocationCallback(RecordGoogleMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void reportLocation(double Latitude, double Longitude, float accuracy, float bearing, boolean needSave) throws RemoteException {
    LatLng latLng = new LatLng(Latitude, Longitude);
    this.activity.myLocationData = new MyLocationData.Builder().accuracy(accuracy).direction(bearing).latitude(latLng.latitude).longitude(latLng.longitude).build();
    // Built message is never used.
    new StringBuilder().append(latLng.latitude).append(":").append(latLng.longitude).append("needed:").append(needSave).append("mservice.getState()").append(this.activity.recordService.getCount());
    if ((this.activity.recordService.getCount() == 1) && (needSave)) {
      this.activity.routePoints.add(latLng);
      // Message 1 makes RecordMessageHandler redraw the route and update distance and speed on the
      // handler's own thread.
      this.activity.handler.sendEmptyMessage(1);
    } else {
      this.activity.routePoints.size();
    }
    if (this.activity.firstFix) {
      // Runs while firstFix is set; disableFirstFix is called first so that the next report can
      // skip this block.
      RecordGoogleMapActivity.disableFirstFix(this.activity);
      MapStatusUpdateFactory.newLatLng(latLng);
    }
  }
}
