/*
 * Receives the building data reply as a string and, when it contains the success code, parses it
 * with the activity's Gson into buildingData; a network failure only shows a short toast.
 */
package com.dormelin.module.go;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.JavaBean.game.GameBuildingData;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.zhy.http.okhttp.callback.StringCallback;

final class BuildingDataCallback extends StringCallback {

    private ManorActivity_for_test activity;

    BuildingDataCallback(ManorActivity_for_test activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String _response = (String) response;
        // A reply without the success code leaves buildingData unchanged, so any earlier data
        // stays in use.
        if (_response.contains(AppConfig.SUCCESS_CODE)) {
            activity.buildingData = activity.gson.fromJson(_response, GameBuildingData.class);
        }
    }

    @Override
    public final void onError(Request error, Exception e) {
        Toast.makeText(activity, activity.getString(R.string.network_connect_fail), Toast.LENGTH_SHORT).show();
    }
}
