/*
 * Receives place selections as handler messages for the boss building screen. Only a message with
 * what 333 is acted on: it copies province, city and area names and their codes from the message
 * bundle into the activity and shows them as a single label. It then asks the activity's geocoder
 * for the coordinates of that city and area and shows the progress overlay. Any other message type
 * falls through to the base handler unchanged.
 */
package com.dormelin.module.go;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.search.geocode.GeoCodeOption;

final class BossBuildingLocationHandler extends Handler {
    private CommitBossBuildingActivity activity;

    BossBuildingLocationHandler(CommitBossBuildingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 333:
                activity.province = msg.getData().getString("province");
                activity.city = msg.getData().getString("city");
                activity.area = msg.getData().getString("area");
                activity.cityCode = msg.getData().getString("cityCode");
                activity.areaCode = msg.getData().getString("areaCode");
                activity.provinceCode = msg.getData().getString("provinceCode");

                // The label joins a fixed prefix with the three names, separated by single spaces.
                activity.mTvGameCommitSelectPlace.setText("中国 " + activity.province + " " + activity.city + " " + activity.area);

                activity.geoCoder.geocode(new GeoCodeOption().city(activity.city).address(activity.area)); // 取城市或小镇名的经纬度
                activity.mProgressLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
