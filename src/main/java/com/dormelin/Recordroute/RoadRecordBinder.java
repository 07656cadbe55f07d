/*
 * Binder that drives RoadRecordService by writing the service's fields directly: state,
 * elapsedTime, locationClient, the collected BDLocation list and the registered listener. start
 * resets the track and begins location updates. getDuration stops the updates and zeroes the start
 * time. getRoutes turns the fixes collected so far into LocationEntity objects for the caller.
 */
package com.dormelin.Recordroute;

import android.os.RemoteException;
import android.os.SystemClock;

import com.baidu.location.BDLocation;
import com.dormelin.JavaBean.recordroute.LocationEntity;
import com.dormelin.ble.RoadLocationListener;
import com.dormelin.ble.RouteServiceStub;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定服务所提供的能力
 *
 */

final class RoadRecordBinder extends RouteServiceStub {

    private RoadRecordService service;

    RoadRecordBinder(RoadRecordService service) {
        this.service = service;
    }

    /**
     * 开始骑行
     */
    @Override
    public final void start() {
        service.state = RoadRecordService.STATE_IDLE;
        // The start time is kept on the elapsedRealtime clock; getLatestTime returns it, and it
        // reads 0 after getDuration.
        service.elapsedTime = SystemClock.elapsedRealtime();
        service.locationClient.start();
        // Clearing drops the fixes of any earlier ride, so getRoutes afterwards returns only
        // points from this ride.
        service.locations.clear();
    }

    /**
     * 获得骑行记录
     */
    @Override
    public final List getRoutes() {
        // A new list is built on each call, one entity per collected fix in collection order, so
        // the caller gets a copy rather than the service's list.
        List<LocationEntity> locs = new ArrayList<>();
        for (BDLocation location : service.locations) {
            locs.add(new LocationEntity(location.getLatitude(), location.getLongitude(),
                    location.getRadius(), location.getDirection(),
                    location.getAltitude(), location.getSpeed(), location.getTime()));
        }
        return locs;
    }

    /**
     * 停止骑行
     */
    @Override
    public final long getDuration() {
        service.state = RoadRecordService.STATE_RECORDING;
        service.locationClient.stop();
        service.elapsedTime = 0;
        return 1;
    }

    /**
     * 获取骑行状态
     */
    @Override
    public final int getCount() throws RemoteException {
        return service.state;
    }

    /**
     * 播报骑行信息
     */
    @Override
    public final void registerListener(RoadLocationListener l) throws RemoteException {
        // Only one listener is held; a new registration replaces the previous one.
        service.bleManager = l;
        // Android calls onBind only for the service's first client, so each screen that registers here starts the
        // location updates that an End stopped: its Start waits for a fix.
        service.locationClient.start();
    }

    @Override
    public final long getLatestTime() throws RemoteException {
        return service.elapsedTime;
    }
}
