/*
 * Handles the car status broadcast: decodes its bytes into the current car, uploads statistics
 * once after each connect made by code 5, then asks the car handler to refresh the pages.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.bluetooth.CarDataCodec;
import com.dormelin.util.AppConfig;

final class CarStatusReceiver extends BroadcastReceiver {

    private CarFragment fragment;

    CarStatusReceiver(CarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(AppConfig.ACTION_FAST_INFORMATION)) {
            //接受到的小车基本信息
            byte[] fastInformation = intent.getByteArrayExtra("FastInformation");
            // Decoding writes into currentCar, which the refresh below reads.
            CarDataCodec.decodeCarData(new SocketPacket(fastInformation), fragment.currentCar);
            if (fragment.speedReady) { //上传统计数据
                // Cleared before the request, so only the first packet after a connect triggers an
                // upload.
                fragment.speedReady = false;
                fragment.request(fragment.apiManager.postCarStatisticsRequest(fragment.currentCar));
            }
            //更新小车info
            fragment.handler.sendEmptyMessage(1);
        }
    }
}
