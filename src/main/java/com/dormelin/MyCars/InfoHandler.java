/*
 * Unpacks messages with what code 1 into a SocketPacket and hands its body bytes to
 * MyCarControlActivity.updateStatus on the handler's thread.
 */
package com.dormelin.MyCars;

import android.os.Handler;
import android.os.Message;

import com.dormelin.MyInformation.frame.SocketPacket;

// passes received fast-info packets to the activity on the UI thread
final class InfoHandler extends Handler {

	private MyCarControlActivity activity;
	
	InfoHandler(MyCarControlActivity a) {
		activity = a;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		if(msg.what == 1) {
			
			SocketPacket packet = (SocketPacket) msg.obj;

			// Packets without a body are dropped, so updateStatus never receives null.
			if(packet.body != null) {
			    
			    byte[] data = packet.body;
				MyCarControlActivity.updateStatus(activity, data);
			}
		}
	}
}
