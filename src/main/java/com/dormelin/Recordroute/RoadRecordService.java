/*
 * Records a ride in a bound service: while it lives it holds a partial wake lock and owns a Baidu
 * LocationClient set to high accuracy, GPS on, bd09ll coordinates and a 5-second interval, with
 * fixes going to a RoadLocationListener. The client starts in onBind unless state equals
 * STATE_IDLE. The static running field points at the live instance so endRide can reset its state,
 * and getDistance gives the great-circle distance in metres between two points.
 */
package com.dormelin.Recordroute;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dormelin.ble.RouteServiceStub;

import java.util.ArrayList;

public class RoadRecordService extends Service {

    /**
     * state starts at 0 and endRide also sets 0, which matches neither constant, so onBind still
     * starts the location client in that case.
     */
    public static int STATE_IDLE = 0X01;
    public static int STATE_RECORDING = 0X02;

    public int state ;                                      // 记录当前服务的状态
    public long elapsedTime;

    private  PowerManager.WakeLock wakeLock = null;         // 避免息屏

    public ArrayList<BDLocation> locations;                // 用来存储当条路线上的点集

    com.dormelin.ble.RoadLocationListener bleManager;

    private final RouteServiceStub binder;                  // 服务绑定

    LocationClient locationClient;                          // 百度定位

    private RoadLocationListener locationListener;          // 定位变化监听

    /**
     * Set in onCreate and cleared in onDestroy, so endRide has no effect once the service is gone.
     */
    private static RoadRecordService running;

    /**
     * A sign-out (MyApplication.clearSession) ends the signed-out user's ride unsaved, as a new service holds none:
     * the next Record tab shows Start, and its fixes still come for the next ride.
     */
    public static void endRide() {
        if (running != null) {
            running.state = 0;
        }
    }

    /**
     * The binder and listener both hold this service, so they are built in the constructor, before
     * any bind.
     */
    public RoadRecordService() {
        binder = new RoadRecordBinder(this);
        locationListener = new RoadLocationListener(this);
        locations = new ArrayList<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;

        if (wakeLock== null) {
            //获取电源管理器对象

            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);

            //得到PowerManager.WakeLock对象
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK| PowerManager.ON_AFTER_RELEASE, this.getClass().getCanonicalName());

            // The lock is taken once per service instance and released in onDestroy.
            if( wakeLock!=null ) {
                wakeLock.acquire();
            }

        }
        state = 0;

        //初始化
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locOption = new LocationClientOption();
        locOption.setOpenGps(true);

        //是否需要设备方向
        locOption.setNeedDeviceDirect(true);
        //设置杀死进程不继续运行定位服务
        locOption.setIgnoreKillProcess(false);
        //定位模式
        locOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //百度定位
        locOption.setCoorType("bd09ll");
        // The scan span is in milliseconds: one fix every 5 seconds.
        locOption.setScanSpan(5 * 1000);

        //不需要地址信息
        locOption.setIsNeedAddress(false);

        locationClient.setLocOption(locOption);
    }

    @Override
    public void onDestroy() {
        // It is released only while held, and nulled so a second release is not attempted.
        if (wakeLock!= null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }

        locationClient.stop();

        state = 0;
        running = null;


        super.onDestroy();

    }



    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {

        if (state != STATE_IDLE) {
            locationClient.start();
        }

        return binder;
    }

    private static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    //计算两点的距离

    public static double getDistance(double lat1, double lng1, double lat2, double lng2)
    {
        lat1 = toRadians(lat1);
        lat2 = toRadians(lat2);
        lng1 = toRadians(lng1);
        lng2 = toRadians(lng2);

        // Uses the haversine formula with an Earth radius of 6378137 m and rounds to four
        // decimals; e.g. two points one degree of latitude apart give about 111319.4908 m.
        return Math.round(2 * Math.asin(Math.sqrt(Math.pow(Math.sin((lat1 - lat2) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng1 - lng2) / 2), 2))) * 6378137.0 * 10000) / 10000.0;

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
}
