/*
 * Forwards BLE fast-information broadcasts to the UI thread: the byte extra is wrapped in a
 * SocketPacket and posted with what code 1 on the activity's uiHandler.
 */
package com.dormelin.MyCars;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;

// Broadcast receiver used for data updates from the BLE service
final class FastInfoReceiver extends BroadcastReceiver {

	private MyCarControlActivity activity;
	
	FastInfoReceiver(MyCarControlActivity a) {
		activity = a;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		
		// Broadcasts with any other action are ignored.
		if(intent.getAction().equals(AppConfig.ACTION_REMOTE_INFORMATION)) {
			
			SocketPacket packet = new SocketPacket(intent.getByteArrayExtra("FastInformation"));
			// What code 1 is the one InfoHandler acts on; the packet travels in msg.obj.
			Message msg = activity.uiHandler.obtainMessage(1, packet);
			msg.sendToTarget();
		}
	}
}
