/*
 * Waits three seconds, reads the light signal and posts progress to the activity handler as
 * message 6, with arg1 in thousandths. It then checks up to three times for activity state 1,
 * re-reading the signal after each 500 ms sleep; if the state is still not 1 on the third check,
 * it posts 886 and stops. With state 1, full progress applies the light and posts 1. Otherwise it
 * posts the progress again, then message 3 with the raw count.
 */
package com.dormelin.MyCars;

import android.os.Message;

final class LightSearchThread extends Thread {
   private AddOfficialLightForV8Activity activity;

   LightSearchThread(AddOfficialLightForV8Activity act) {
      this.activity = act;
   }

   public final void run() {
      super.run();

      try {
         Thread.sleep(3000L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      int lightValue = this.activity.readLightSignal(this.activity.signalType);
      // Fraction of lightValues.length read so far, sent as arg1 scaled by 1000.
      double progress = (double) lightValue / this.activity.lightValues.length;
      Message progressMessage = this.activity.handler.obtainMessage();
      // For example, 30 of 40 values read gives 0.75, which is sent as arg1 = 750.
      progressMessage.arg1 = (int) (progress * 1000);
      progressMessage.what = 6;
      this.activity.handler.sendMessage(progressMessage);
      int retries = 0;

      // wait for the write to finish, giving up after three polls
      while(this.activity.state != 1 && !this.activity.cancelled) {
         ++retries;
         if(retries >= 3) {
            this.activity.handler.sendEmptyMessage(886);
            return;
         }

         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         lightValue = this.activity.readLightSignal(this.activity.signalType);
      }

      // A cancel ends the thread without any further message.
      if(!this.activity.cancelled) {
         double finalProgress = (double) lightValue / this.activity.lightValues.length;
         if(finalProgress >= 1.0D) {
            this.activity.applyLight();
            this.activity.handler.sendEmptyMessage(1);
         } else {
            Message resultMessage = this.activity.handler.obtainMessage();
            resultMessage.arg1 = (int) (finalProgress * 1000);
            resultMessage.what = 6;
            this.activity.handler.sendMessage(resultMessage);
            resultMessage = this.activity.handler.obtainMessage();
            resultMessage.arg1 = lightValue;
            resultMessage.what = 3;
            this.activity.handler.sendMessage(resultMessage);
         }
      }

   }
}
