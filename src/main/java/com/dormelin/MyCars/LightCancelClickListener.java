/*
 * Handles the light dialog's cancel button; it only dismisses that dialog and leaves any save
 * untouched.
 */
package com.dormelin.MyCars;

import android.view.View;

final class LightCancelClickListener implements View.OnClickListener {
   private AddOfficialLightForV8Activity activity;
   
   LightCancelClickListener(AddOfficialLightForV8Activity act) {
      this.activity = act;
   }

   public final void onClick(View view) {
      this.activity.lightDialog.dismiss();
   }
}
