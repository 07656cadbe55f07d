/*
 * Each run sends the fixed packet through the view's bleManager, but only while the BleManager
 * singleton reports a connection; RouteView reruns it every 100 ms.
 */
package com.dormelin.MyCars.Paint;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.bluetooth.BleManager;

final class CommandSender implements Runnable{
	
	private RouteView view;
	private SocketPacket command;
	
	CommandSender(RouteView view, SocketPacket command){
		this.view = view;
		this.command  = command;
	}

	@Override
	public final void run() {
		if(BleManager.getInstance().isConnected()){
			view.bleManager.sendPacket(command);
		}
	}

}
