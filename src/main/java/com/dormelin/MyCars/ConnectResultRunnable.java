/*
 * Runs on the UI thread when the connection wait succeeds, and opens the password dialog of the
 * waiting activity.
 */
package com.dormelin.MyCars;

final class ConnectResultRunnable implements Runnable {
   private ConnectWaitRunnable waiter;
   
   ConnectResultRunnable(ConnectWaitRunnable waitRunnable) {
      this.waiter = waitRunnable;
   }

   public final void run() {
      SearchDevicesActivity.showPasswordDialog(this.waiter.activity);
   }
}
