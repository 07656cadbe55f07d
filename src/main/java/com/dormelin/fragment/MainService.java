/*
 * A started service that clients cannot bind to. MainActivity starts it in onCreate and stops it
 * on the back-press exit path.
 */
package com.dormelin.fragment;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dormelin.JavaBean.UserData;
import com.dormelin.util.AppConfig;
import com.dormelin.util.MyApplication;

/**
 * 主服务
 */

public class MainService extends Service {

    public MainService() {
        MyApplication.getInstance().getCarList();
        UserData user = AppConfig.userData;
    }

    @Override
    public void onCreate() {
        new StringBuilder("开始").append(AppConfig.serviceInfo);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the base implementation's result; START_STICKY goes in the flags argument, not
        // the return value.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind.
        return null;
    }

}
