/*
 * Forwards the nearby-search response to NearbyActivity, together with the reload flag it was
 * built with. A failure is reported only while the activity's stopped flag is false; a successful
 * JSON response is always passed to onNearbyLoaded.
 */
package com.dormelin.Play;

import okhttp3.Request;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class NearbyResponseCallback extends JsonResponseCallback {
   private NearbyActivity activity;
   private boolean reload;

    NearbyResponseCallback(NearbyActivity activity, boolean reload) {
      this.activity = activity;
      this.reload = reload;
   }

   @Override
   public final void onError(Request request, Exception e) {
      if(!this.activity.stopped) {
         this.activity.onNearbyLoadFailed(this.reload);
      }

   }

   @Override
   public final void onSuccess(JSONObject response) {
      this.activity.onNearbyLoaded(response, this.reload);
      response.toString();
   }
}
