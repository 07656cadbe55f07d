/*
 * On a click, calls the activity's cancelLightSave and then dismisses the light dialog, in that
 * order.
 */
package com.dormelin.MyCars;

import android.view.View;

final class LightSaveClickListener implements View.OnClickListener {
   private AddOfficialLightForV8Activity activity;

   LightSaveClickListener(AddOfficialLightForV8Activity act) {
      this.activity = act;
   }

   public final void onClick(View view) {
      this.activity.cancelLightSave();
      this.activity.lightDialog.dismiss();
   }
}
