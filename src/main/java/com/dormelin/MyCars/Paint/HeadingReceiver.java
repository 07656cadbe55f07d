/*
 * Turns each pose broadcast into an absolute car position and heading on the route view, measured
 * from the route's start point, and then redraws the view.
 */
package com.dormelin.MyCars.Paint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;

final class HeadingReceiver extends BroadcastReceiver{
	
	private RouteView view;
	
	HeadingReceiver(RouteView view){
		this.view = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(AppConfig.ACTION_PAINT_POSITION)){
			byte[] encodeData = intent.getByteArrayExtra("Paint");
			SocketPacket packet = new SocketPacket(encodeData);
			byte[] valueData = packet.reserved;
			short x = (short) AppConfig.readShort(0, valueData);
			short y = (short) AppConfig.readShort(2, valueData);
			int angle = AppConfig.readInt(4, valueData);
			new StringBuilder().append(x).append(" ").append(y).append(" ").append(angle);
			// Example: x=50, y=30 and angle=9000 give carX = startX−5, carY = startY+3 and heading
			// = π/2 + 90° = π.
			view.carX = (float) (view.startX - x/10.0);
			view.carY = (float) (y/10.0 + view.startY);
			view.heading = (float) (Math.PI/2 + angle/100.0*Math.PI/180);
			view.drawRoute();
		}
	}

}
