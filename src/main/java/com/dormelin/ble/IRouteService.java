package com.dormelin.ble;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The ride recorder's service interface (the app's AIDL, written out), implemented by
 * Recordroute.RoadRecordBinder and reached through RouteServiceStub.asInterface.
 */
public interface IRouteService extends IInterface {
    /** Starts a ride: clears the points and starts location updates. */
    void start() throws RemoteException;

    /** Stops the ride and location updates; returns 1. */
    long getDuration() throws RemoteException;

    /** RoadRecordService.STATE_IDLE or STATE_RECORDING. */
    int getCount() throws RemoteException;

    /** The ride's start in SystemClock.elapsedRealtime() milliseconds, 0 when stopped. */
    long getLatestTime() throws RemoteException;

    /** The ride's points (JavaBean.recordroute.LocationEntity). */
    List getRoutes() throws RemoteException;

    /** The one listener that gets each location fix. */
    void registerListener(RoadLocationListener listener) throws RemoteException;
}
