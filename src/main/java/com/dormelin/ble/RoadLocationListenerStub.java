package com.dormelin.ble;

import android.os.Binder;
import android.os.IBinder;

/** The base of the screens' RoadLocationListener callbacks, handed to the in-process recorder. */
public abstract class RoadLocationListenerStub extends Binder implements RoadLocationListener {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
