/*
 * Handles taps on NearbyActivity's map markers according to the marker's extra info. A person
 * marker switches to the pressed-people icon and opens the people popup with its head path, name,
 * distance and user id. Any other marker switches to the pressed-task icon and opens the task
 * popup with the task name and the whole extra-info Bundle. Markers without extra info are
 * ignored, and every tap is reported as handled.
 */
package com.dormelin.Play;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.dormelin.ble.R;

final class NearbyMarkerClickListener implements BaiduMap.OnMarkerClickListener {

   private NearbyActivity activity;

    NearbyMarkerClickListener(NearbyActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onMarkerClick(Marker marker) {
      Bundle extraInfo = marker.getExtraInfo();
      // Bundle.getInt yields 0 when the type key is absent, which sends the marker down the task
      // branch.
      if(extraInfo != null) {
         // Type 1 is a person, anything else a task.
         if(1 == extraInfo.getInt("type")) {
            BitmapDescriptor pressedIcon = BitmapDescriptorFactory.fromResource(R.drawable.near_people_press);
            marker.setIcon(pressedIcon);
            String headPath = extraInfo.getString("headPath");
            String name = extraInfo.getString("name");
            String distance = extraInfo.getString("distance");
            String userId = extraInfo.getString("userId");
            // The marker is passed along with the fields; PeopleMarkerDismissListener is what
            // resets such a marker to the unpressed people icon.
            NearbyActivity.showPeoplePopup(this.activity, headPath, name, distance, userId, marker);
         } else {
            BitmapDescriptor pressedIcon = BitmapDescriptorFactory.fromResource(R.drawable.near_task_press);
            marker.setIcon(pressedIcon);
            String taskName = extraInfo.getString("taskName");
            extraInfo.getString("description");
            extraInfo.getString("taskId");
            // The whole Bundle is passed, so the popup can read any task field itself;
            // TaskMarkerDismissListener restores the unpressed task icon.
            NearbyActivity.showTaskPopup(this.activity, taskName, marker, extraInfo);
         }
      }

      return true;
   }
}
