package com.dormelin.MyCars;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.bluetooth.BleManager;

// resends the packet every 500 ms while the activity is running and BLE is connected
final class SendLoopRunnable implements Runnable {

	private MyCarControlActivity activity;
	private SocketPacket packet;
	
	SendLoopRunnable(MyCarControlActivity a, SocketPacket p) {
		activity = a;
		packet = p;
	}
	
	@Override
	public final void run() {
		
		// Stops when running goes false or the link drops; an interrupt only cuts one 500 ms sleep
		// short.
		while(activity.running) {
			
			if(BleManager.getInstance().isConnected())
				activity.bleLink.sendPacket(packet);
			else
				break;
			
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
