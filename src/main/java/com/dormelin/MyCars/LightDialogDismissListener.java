/*
 * Handles a click that only dismisses the activity's tip dialog; nothing else in the activity
 * changes.
 */
package com.dormelin.MyCars;

import android.view.View;

final class LightDialogDismissListener implements View.OnClickListener {
   private AddOfficialLightForV8Activity activity;

   LightDialogDismissListener(AddOfficialLightForV8Activity act) {
      this.activity = act;
   }

   public final void onClick(View view) {
      this.activity.tipDialog.dismiss();
   }
}
