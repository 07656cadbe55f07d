/*
 * On binding, wraps the route service binder, restores the fragment's recording state, then
 * registers the fragment's callback so later updates reach it; a failed registration is only
 * logged.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dormelin.ble.RouteServiceStub;

/**
 * 服务绑定器
 */
final class ServiceBindingConnection implements ServiceConnection {

    private StartRecordFragment fragment;

    ServiceBindingConnection(StartRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.recordService = RouteServiceStub.asInterface(service);
        // recordService is assigned first so the restore step can use it.
        StartRecordFragment.restoreRecordState(fragment);
        try {
            fragment.recordService.registerListener(fragment.serviceCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
