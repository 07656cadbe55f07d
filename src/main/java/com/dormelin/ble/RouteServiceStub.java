package com.dormelin.ble;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder side of IRouteService. RoadRecordService runs in the app's process, so a bound
 * client gets the binder object itself back from asInterface.
 */
public abstract class RouteServiceStub extends Binder implements IRouteService {
    private static final String DESCRIPTOR = "com.dormelin.ble.IRouteService";

    public RouteServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IRouteService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return (IRouteService) local;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
