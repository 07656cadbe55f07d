package com.dormelin.ble;

import android.os.IInterface;
import android.os.RemoteException;

/** The ride recorder's callback: each location fix, and whether it joins the route. */
public interface RoadLocationListener extends IInterface {
    void reportLocation(double latitude, double longitude, float accuracy, float direction, boolean addPoint)
            throws RemoteException;
}
