/*
 * Looks up the current car's stored firmware version for the signed-in user, checks it against
 * lightVersion, and calls onLightSaved only if the check passes. The progress view is hidden
 * either way, so this must run on the UI thread.
 */
package com.dormelin.MyCars;

import com.dormelin.util.AppConfig;
import com.dormelin.util.CarState;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;

final class LightSaveRunnable implements Runnable {
   private AddOfficialLightForV8Activity activity;
   
   LightSaveRunnable(AddOfficialLightForV8Activity lightForV8Activity) {
      this.activity = lightForV8Activity;
   }

   public final void run() {
      CarData car = MyApplication.getInstance().getCurrentCar();
      AppConfig.needRefresh = false;
      if(car.getDeviceInfo() != CarState.shutdown) {
      	  car.getDeviceInfo();
      }

      String userId = car.getName();
      String appVersion = (new GamePreferences(this.activity, AppConfig.userName)).getVersion(userId);

      try {
         // If checkVersion throws, onLightSaved is skipped and the exception is only printed.
         AppConfig.checkVersion(appVersion, AppConfig.lightVersion);
         this.activity.onLightSaved();
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.activity.progressLayout.setVisibility(8);
   }
}
