/*
 * Handles the server's JSON reply for the light screen. A success code finishes the activity with
 * a result. A server message, a malformed reply or a request error hides progress and shows a
 * toast instead.
 */
package com.dormelin.MyCars;

import android.content.Intent;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class LightInfoCallback extends JsonResponseCallback {
   private AddOfficialLightForV8Activity activity;
   
   LightInfoCallback(AddOfficialLightForV8Activity act) {
      this.activity = act;
   }

   @Override
   public final void onError(okhttp3.Request request, Exception e) {
      this.activity.progressLayout.setVisibility(8);
      Toast.makeText(this.activity, this.activity.getString(R.string.src_getuserinfofail), Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onSuccess(JSONObject response) {
      try {
         this.activity.progressLayout.setVisibility(8);
         // Both code and message must be present; otherwise getString throws JSONException and the
         // generic failure toast appears.
         String code = response.getString("code");
         String message = response.getString("message");
         response.toString();
         if(code.equals(AppConfig.SUCCESS_CODE)) {
            Intent intent = new Intent();
            // -1 is Activity.RESULT_OK; the empty intent carries no extras back to the caller.
            this.activity.setResult(-1, intent);
            this.activity.finish();
         } else {
        	 this.activity.progressLayout.setVisibility(8);
             Toast.makeText(this.activity,  message, Toast.LENGTH_SHORT).show();
         }
      } catch (JSONException e) {
    	  e.toString();
          this.activity.progressLayout.setVisibility(8);
          Toast.makeText(this.activity, this.activity.getString(R.string.src_getuserinfofail), Toast.LENGTH_SHORT).show();
          e.printStackTrace();
       }

   }
}
