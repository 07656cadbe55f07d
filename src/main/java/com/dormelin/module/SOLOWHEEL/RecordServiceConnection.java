/*
 * Connects the recording activity to its route service: on connection it wraps the binder as
 * recordService, restores the recording state, then registers the activity's bleCallback; a
 * disconnect leaves recordService as it was.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dormelin.ble.RouteServiceStub;

final class RecordServiceConnection implements ServiceConnection {
  
  private RecordGoogleMapActivity activity;
  
  RecordServiceConnection(RecordGoogleMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    // Stored before restoreRecordState runs and before registering, so both can use recordService.
    this.activity.recordService = RouteServiceStub.asInterface(service);
    RecordGoogleMapActivity.restoreRecordState(this.activity);
    try {
      // A failed registration is only printed, so restoreRecordState has already run but the
      // listener stays unregistered.
      this.activity.recordService.registerListener(this.activity.bleCallback);
      return;
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public final void onServiceDisconnected(ComponentName name) {}
}
