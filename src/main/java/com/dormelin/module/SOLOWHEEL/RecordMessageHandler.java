/*
 * Updates the recording screen from messages sent to the activity's handler. Message 1 redraws the
 * route from routePoints, converting its Baidu points to Google map coordinates, and shows total
 * distance and average speed; 3 starts the ride timer from a given base, 4 and 5 switch the start
 * button between its end and start look, and 6 stops the timer and saves the route. Other codes
 * are ignored apart from the base handler call.
 */
package com.dormelin.module.SOLOWHEEL;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.PolylineOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;

import java.text.DecimalFormat;
import java.util.List;

final class RecordMessageHandler extends Handler {
  private RecordGoogleMapActivity activity;
  
  RecordMessageHandler(RecordGoogleMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
      case 1: {
        RecordGoogleMapActivity activity = this.activity;
        List routePoints = this.activity.routePoints;
        // The start marker is added when the first point arrives; once there are more points this
        // branch is skipped.
        if (routePoints.size() == 1) {
          activity.map.addMarker(new MarkerOptions().position(new LatLng(((com.baidu.mapapi.model.LatLng)routePoints.get(0)).latitude, ((com.baidu.mapapi.model.LatLng)routePoints.get(0)).longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_start_point)));
        }
        if (routePoints.size() >= 2) {
          BitmapDescriptor bitmapdescriptor = com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.map_start_point);
          new com.baidu.mapapi.map.MarkerOptions().position((com.baidu.mapapi.model.LatLng)routePoints.get(0)).icon(bitmapdescriptor);
          double length = 0.0D;
          // Sum of great-circle distances between consecutive points, in metres
          for (int i = 0; i < -1 + routePoints.size(); i++) {
            com.baidu.mapapi.model.LatLng start = (com.baidu.mapapi.model.LatLng)routePoints.get(i);
            com.baidu.mapapi.model.LatLng end = (com.baidu.mapapi.model.LatLng)routePoints.get(1 + i);
            // Degrees are converted to radians by multiplying by pi/180.
            double rad1 = 0.017453292519943295D * start.latitude;
            double rad2 = 0.017453292519943295D * end.latitude;
            double rad3 = 0.017453292519943295D * start.longitude;
            double rad4 = 0.017453292519943295D * end.longitude;
            // Spherical law of cosines with a radius of 6371 km, in metres. Example: 0.001 degrees
            // of latitude is about 111 m. The fractional metres of each segment are kept in the
            // sum.
            length = Math.acos(Math.sin(rad1) * Math.sin(rad2) + Math.cos(rad1) * Math.cos(rad2) * Math.cos(rad4 - rad3)) * 6371.0D * 1000.0D + length;
          }
          // "#.##" keeps at most two decimals and drops trailing zeros, so 3.456 shows as 3.46 and
          // 2.0 as 2.
          DecimalFormat decimalformat = new DecimalFormat("#.##");
          // Metres become kilometres before the DisplayUnits factor is applied; for example, 2500
          // m gives 2.5 times unitFactor.
          double d2 = DisplayUnits.unitFactor * (length / 1000.0D);
          String str2 = decimalformat.format(d2);
          activity.distanceText.setText(str2);
          // Speed is shown only when some distance was covered; with zero length the speed text
          // keeps its earlier value.
          if (0L != length) {
            // Metres times 3600 over elapsed milliseconds gives km/h. The division is on doubles, so
            // the fraction is kept before scaling. Example: 1000 m in 300000 ms gives 12.
            double d3 = (3600.0D * length) / (SystemClock.elapsedRealtime() - activity.rideTimer.getBase()) * DisplayUnits.unitFactor;
            String str3 = decimalformat.format(d3);
            activity.speedText.setText(str3);
          }
          new PolylineOptions().points(routePoints).color(-370402).width(8);
          // A new geodesic polyline through every route point is added on each message 1, with
          // each Baidu point copied into a Google LatLng as it goes.
          com.google.android.gms.maps.model.PolylineOptions polylineOptions = new com.google.android.gms.maps.model.PolylineOptions().geodesic(true).color(-370402).width(8.0F);
          int i = 0;
          while (i < routePoints.size()) {
            com.baidu.mapapi.model.LatLng latlng = (com.baidu.mapapi.model.LatLng)routePoints.get(i);
            LatLng latlng2 = new LatLng(latlng.latitude, latlng.longitude);
            polylineOptions.add(latlng2);
            i += 1;
          }
          activity.map.addPolyline(polylineOptions);
        }
        break;
      }
      case 3:
        // message.obj has to hold a Long base on the elapsedRealtime clock, which the tick
        // listener and the speed step subtract from.
        this.activity.rideTimer.setBase(((Long)message.obj).longValue());
        this.activity.rideTimer.start();
        break;
      case 4:
        this.activity.startButton.setText(R.string.record_end);
        this.activity.startButton.setBackgroundResource(R.drawable.circle_background_appcolor);
        break;
      case 5:
        this.activity.startButton.setText(R.string.record_start);
        this.activity.startButton.setBackgroundResource(R.drawable.circle_background_green);
        break;
      case 6:
        this.activity.rideTimer.stop();
        // A RemoteException from saveRoute is only printed, and the timer stays stopped.
        try {
          this.activity.saveRoute();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
    super.handleMessage(message);
  }
}
