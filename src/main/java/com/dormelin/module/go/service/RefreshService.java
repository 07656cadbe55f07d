package com.dormelin.module.go.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.util.MyApplication;

import java.util.Timer;

/**
 * Started by GamerActivity while the game runs: a Timer runs GameTickTask once per element
 * refresh, the same period the map uses to count refreshes missed offline
 * (elementRefreshTime seconds spread over elementCount elements).
 */
public class RefreshService extends Service {
    private Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        long period = 10000L;
        GameUserData userData = MyApplication.getInstance().getGameUserData();
        if (userData != null && userData.getElementRefreshTime() > 0 && userData.getElementCount() > 0) {
            period = Math.max(1L, (long) (userData.getElementRefreshTime() * 1000.0F / userData.getElementCount()));
        }
        timer = new Timer();
        timer.schedule(new GameTickTask(), period, period);
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
