/*
 * Handles the server reply to an engine check started from ManorActivity and hides the progress
 * layout on both success and error. A reply containing the success code is parsed. If its status
 * is 1, the callback opens an engine screen chosen by the building type given at construction; any
 * other status shows the engine-occupied message. Each screen it opens gets the coordinates and
 * engine number and is started for a result. The request code tells ManorActivity which case
 * returned.
 */
package com.dormelin.module.go;

import android.content.Intent;
import android.view.View;

import com.dormelin.JavaBean.game.GameUpdateLandDefenseTimeData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.AppConfig;
import com.zhy.http.okhttp.callback.StringCallback;

final class EngineUpdateCallback extends StringCallback {
    private ManorActivity activity;
    private int buildingType;
    private int engineNumber;

    EngineUpdateCallback(ManorActivity activity, int buildingType, int number) {
        this.activity = activity;
        this.buildingType = buildingType;
        this.engineNumber = number;
    }

    @Override
    public final void onResponse(String response) {
        activity.mProgressLayout.setVisibility(View.GONE);

        String data = response;
        // A reply without the success code is shown raw as a toast and is not parsed.
        if (!data.contains(AppConfig.SUCCESS_CODE)) {
            ToastUtils.showToast(activity, data);
            return;
        }

        GameUpdateLandDefenseTimeData resultData = activity.gson.fromJson(data, GameUpdateLandDefenseTimeData.class);

        // Only status 1 opens a screen; any other status shows the occupied message.
        if (resultData.getData().getStatus() == 1) {
            Intent intent;
            // Another player's engine opens AttackEngineActivity with request code 4. The user's
            // own engine opens UpdateEngineActivity with code 2, and an empty spot opens
            // UpdateEngineActivity with code 3. A type that matches none of these opens nothing.
            if (buildingType == activity.actionOther) {
                intent = new Intent(activity, AttackEngineActivity.class);
                String userDefenseInfo = activity.gson.toJson(activity.selectedEngine);
                intent.putExtra("userDefenseInfoBean", userDefenseInfo);
                intent.putExtra("number", engineNumber);
                intent.putExtra("latitude", activity.location.latitude);
                intent.putExtra("longitude", activity.location.longitude);
                activity.startActivityForResult(intent, 4);

            } else if (buildingType == activity.actionMine) {
                intent = new Intent(activity, UpdateEngineActivity.class);
                String userDefenseInfo = activity.gson.toJson(activity.selectedEngine);
                intent.putExtra("userDefenseInfoBean", userDefenseInfo);
                intent.putExtra("number", engineNumber);
                intent.putExtra("latitude", activity.location.latitude);
                intent.putExtra("longitude", activity.location.longitude);
                activity.startActivityForResult(intent, 2);
            } else if (buildingType == activity.actionEmpty) {
                // Unlike the two cases above, this one adds no userDefenseInfoBean extra.
                intent = new Intent(activity, UpdateEngineActivity.class);
                intent.putExtra("latitude", activity.location.latitude);
                intent.putExtra("longitude", activity.location.longitude);
                intent.putExtra("number", engineNumber);
                activity.startActivityForResult(intent, 3);
            }
        } else {
            ToastUtils.showToastRes(activity, R.string.game_manor_engine_occupy);
        }
    }

    @Override
    public final void onError(okhttp3.Request request, Exception e) {
        ToastUtils.showToastRes(activity, R.string.network_connect_fail);
        activity.mProgressLayout.setVisibility(View.GONE);
    }
}
