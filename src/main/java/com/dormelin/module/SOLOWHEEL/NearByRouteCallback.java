/*
 * Handles the nearby-users request: an error shows a short toast with the src_requestfail string,
 * and success parses the users into the activity and adds one cluster item per user, labelled with
 * the user name.
 */
package com.dormelin.module.SOLOWHEEL;

import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.dormelin.JavaBean.solowheel.SoloWheelRouteItem;
import com.dormelin.Play.NearbyPeople;
import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class NearByRouteCallback extends JsonResponseCallback {
  
  private NearByGoogleMapActivity activity;
  
  NearByRouteCallback(NearByGoogleMapActivity nearByGoogleMapActivity) {
    this.activity = nearByGoogleMapActivity;
  }
  
  @Override
  public final void onError(okhttp3.Request request, Exception e) {
    Toast.makeText(this.activity, this.activity.getString(R.string.src_requestfail), 0).show();
  }

  @Override
  public final void onSuccess(JSONObject jsonobject) {
    // parseNearbyUsers has to fill nearbyUsers before the loop reads that list; cluster() at the
    // end re-renders once after all items are added rather than once per item.
    this.activity.parseNearbyUsers(jsonobject);
    for (int i = 0; i < this.activity.nearbyUsers.size(); i++) {
      NearbyPeople people = this.activity.nearbyUsers.get(i);
      this.activity.clusterManager.addItem(new SoloWheelRouteItem(new LatLng(people.getLatitude().doubleValue(), people.getLongitude().doubleValue()), people.getUserName()));
    }
    this.activity.clusterManager.cluster();
  }
}
