/*
 * Handles a click by calling requestCarList on the search activity; no dialog or field is read
 * here.
 */
package com.dormelin.MyCars;

import android.view.View;

final class ResetPasswordClickListener implements View.OnClickListener {
   private SearchDevicesActivity activity;
   
   ResetPasswordClickListener(SearchDevicesActivity act) {
      this.activity = act;
   }

   public final void onClick(View view) {
      SearchDevicesActivity.requestCarList(this.activity);
   }
}
