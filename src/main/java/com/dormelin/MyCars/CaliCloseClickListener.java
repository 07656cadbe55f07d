/*
 * Closes the calibration screen: a click drops the pending Bluetooth request for the activity's
 * connection handle, then finishes the activity.
 */
package com.dormelin.MyCars;

import android.view.View;

final class CaliCloseClickListener implements View.OnClickListener {
   private V5TurnZeroCaliActivity activity;
   
   CaliCloseClickListener(V5TurnZeroCaliActivity act) {
      this.activity = act;
   }

   public final void onClick(View view) {
      this.activity.bleManager.removeRequest(this.activity.connectionHandle);
      this.activity.finish();
   }
}
