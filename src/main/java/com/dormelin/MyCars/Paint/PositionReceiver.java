/*
 * Dead-reckons the car from wheel values: each broadcast's left and right counts become wheel
 * speeds, a turn and a step in the car's frame. The current heading rotates that step into view
 * coordinates, the step is added to the view's pose, and the view is redrawn.
 */
package com.dormelin.MyCars.Paint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;

final class PositionReceiver extends BroadcastReceiver{
	
	private RouteView view;
	
	PositionReceiver(RouteView view){
		this.view = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(AppConfig.ACTION_CAR_ACTION)){
			byte[] encodeData = intent.getByteArrayExtra("Action");
			SocketPacket packet = new SocketPacket(encodeData);
			byte[] valueData = packet.reserved;
			int left = AppConfig.readInt(0, valueData);
			int right = AppConfig.readInt(4, valueData);
			// Example: left = right = 13723 gives about 0.1 for both speeds and a turn of 0, so
			// the step is straight with head_j = 0.1.
			float left_speed = (float) (left/13723.2)*0.1f;
			float right_speed = (float) (right/13723.2)*0.1f;
			float rotate_speed = (float) ((right_speed - left_speed)/0.354);
			new StringBuilder().append(Math.toDegrees(rotate_speed)).append(" ").append(rotate_speed).append(" ").append(left_speed).append(" ").append(right_speed);
			float head_i = 0.0f;
			float head_j = left_speed;
			if(left_speed != right_speed){
				float line_speed = (float) ((left_speed + right_speed)/(right_speed - left_speed)*0.354/2);
				//机器人运动坐标系中x移动距离
				head_i = 0.0f - (float) (1-Math.cos(rotate_speed))*line_speed;
				//机器人运动坐标系中y移动距离
				head_j = (float) (Math.sin(rotate_speed))*line_speed;
			}
			float sin_head = (float) Math.sin(view.heading);
			float cos_head = (float) Math.cos(view.heading);
			//地图坐标系中的位置坐标
			view.carX += 1000/view.interval*(sin_head*head_i+cos_head*head_j);
			view.carY += 1000/view.interval*(cos_head*head_i-sin_head*head_j);
			view.heading += rotate_speed;
			// One correction is enough while a single turn stays under 2π.
			if(view.heading>(2*Math.PI)){
				view.heading -= (2*Math.PI);
			} else if(view.heading < 0){
				view.heading += (2*Math.PI);
			}
			new StringBuilder().append(Math.toDegrees(view.heading)).append(" ").append(view.carX).append(" ").append(view.carY);
			view.drawRoute();
		}
	}

}
