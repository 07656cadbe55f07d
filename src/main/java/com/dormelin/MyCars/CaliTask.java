/*
 * Sends a fixed value through sendTurnZeroValue on a background thread. Before the send, the
 * restore button is disabled and the progress layout is shown. Afterward both are restored and the
 * angle view is refreshed.
 */
package com.dormelin.MyCars;

import android.os.AsyncTask;

final class CaliTask extends AsyncTask<Void, Void, Void> {
   private V5TurnZeroCaliActivity activity;
   
   CaliTask(V5TurnZeroCaliActivity act) {
      this.activity = act;
   }

   protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      // Here 8 is View.GONE, and the 0 used in onPreExecute is View.VISIBLE.
      this.activity.progressLayout.setVisibility(8);
      this.activity.restoreDefaultButton.setClickable(true);
      this.activity.updateAngleView();
   }

   protected void onPreExecute() {
      super.onPreExecute();
      this.activity.restoreDefaultButton.setClickable(false);
      this.activity.progressLayout.setVisibility(0);
   }

   protected Void doInBackground(Void ... params) {
      V5TurnZeroCaliActivity.sendTurnZeroValue(this.activity, -1437226411);
      return null;
   }
}
