/*
 * Handles a click that closes the activity's PIN dialog without reading its input.
 */
package com.dormelin.MyCars;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
   private SearchDevicesActivity activity;

   DismissDialogClickListener(SearchDevicesActivity act) {
      this.activity = act;
   }

   public final void onClick(View view) {
      this.activity.pinDialog.dismiss();
   }
}
