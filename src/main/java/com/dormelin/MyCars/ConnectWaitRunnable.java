/*
 * Polls once a second on a worker thread while a connection is pending, then routes the outcome. A
 * connection opens the password dialog on the UI thread under the new protocol, or queries car
 * info otherwise. Any other outcome posts message 5.
 */
package com.dormelin.MyCars;

import com.dormelin.util.AppConfig;

final class ConnectWaitRunnable implements Runnable {
   final SearchDevicesActivity activity;
   
   ConnectWaitRunnable(SearchDevicesActivity act) {
      this.activity = act;
   }

   public final void run() {
      // The loop stops as soon as any check fails, for example when Bluetooth is switched off or
      // the activity's connected flag is cleared.
      while(!this.activity.bleManager.isConnected() && !this.activity.bleManager.isDisconnected() && this.activity.connected && this.activity.bleManager.isBluetoothEnabled() && this.activity.bleManager.isConnecting()) {
         try {
            Thread.sleep(1000L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      if(this.activity.bleManager.isConnected()) {
         if(AppConfig.newProtocol) {
            this.activity.runOnUiThread(new ConnectResultRunnable(this));
         } else {
            SearchDevicesActivity.queryCarInfo(this.activity);
         }
      } else {
         this.activity.handler.sendEmptyMessage(5);
      }
   }
}
