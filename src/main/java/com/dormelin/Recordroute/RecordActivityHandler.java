/*
 * Applies RecordActivity UI updates on the handler's thread, chosen by msg.what. Code 1 redraws
 * the route from points, and 3 starts the timer from the base in msg.obj. Codes 4 and 5 switch the
 * start button to its end and start looks. Code 6 stops the timer and saves the route.
 */
package com.dormelin.Recordroute;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.dormelin.ble.R;

final class RecordActivityHandler extends Handler {

	private RecordActivity activity;
	
	RecordActivityHandler(RecordActivity activityIn) {
		activity = activityIn;
	}
	
	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {

		case 1:
			activity.drawRoute(activity.points);
			break;
		case 3:
			// Case 3 needs msg.obj to be a Long; any other type throws ClassCastException here.
			long time = (Long) msg.obj;
			activity.timeView.setBase(time);
			activity.timeView.start();

			break;
		case 4:
			activity.startButton.setText(R.string.record_end);
			activity.startButton.setBackgroundResource(R.drawable.circle_background_appcolor);
			break;
		case 5:
			activity.startButton.setText(R.string.record_start);
			activity.startButton.setBackgroundResource(R.drawable.circle_background_green);
			break;
		case 6:
			activity.timeView.stop();
			try
			{
				activity.saveRoute();
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
