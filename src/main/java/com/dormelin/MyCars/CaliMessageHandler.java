/*
 * Reacts on the main thread to calibration messages. Code 2 refreshes the angle view when its
 * packet has a body, and codes 3 and 4 show short receive-failure and connect-failure toasts.
 */
package com.dormelin.MyCars;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;

final class CaliMessageHandler extends Handler {
   private V5TurnZeroCaliActivity activity;
   
   CaliMessageHandler(V5TurnZeroCaliActivity act) {
      super();
      this.activity = act;
   }

   public final void handleMessage(Message message) {
      // Code 1 does nothing, and neither does any code other than 2, 3 or 4.
      if(message.what != 1) {
         if(message.what == 2) {
            if(((SocketPacket)message.obj).body != null) {
               this.activity.updateAngleView();
            }
         } else if(message.what == 3) {
            Toast.makeText(this.activity, R.string.bluetooth_receive_data_fail, 0).show();
         } else if(message.what == 4) {
            Toast.makeText(this.activity, R.string.bluetooth_connect_fail, 0).show();
         }
      }

   }
}
