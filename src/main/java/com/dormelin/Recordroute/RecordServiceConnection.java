/*
 * On binding, wraps the binder with RouteServiceStub.asInterface, stores it on RecordActivity,
 * lets the activity restore its recording, then registers the activity's serviceCallback. A
 * RemoteException there is printed and the callback stays unregistered. Disconnection changes
 * nothing, so activity.service keeps the old reference.
 */
package com.dormelin.Recordroute;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dormelin.ble.RouteServiceStub;

final class RecordServiceConnection implements ServiceConnection {
	
	private RecordActivity activity;
	RecordServiceConnection(RecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.service = RouteServiceStub.asInterface(service);
		activity.restoreRecording();
		
		try {
			activity.service.registerListener(activity.serviceCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
}
