/*
 * Parses a land building reply and, when it has data, stores it as the user building info in the
 * activity's land data and updates the building names shown.
 */
package com.dormelin.module.go;

import okhttp3.Request;
import com.dormelin.JavaBean.game.GameLandBuildingData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

final class LandBuildingCallback extends StringCallback {

    private ManorActivity_for_test activity;

    LandBuildingCallback(ManorActivity_for_test activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String _response = (String) response;
        GameLandBuildingData data = activity.gson.fromJson(_response, GameLandBuildingData.class);
        // No success-code check is made; an empty reply parses to null and one without data gives
        // a null getData(), and both leave the activity untouched.
        if (data == null || data.getData() == null) {
            return;
        }
        activity.landData.getData().setUserBuildingInfo(data.getData());
        activity.setBuildingNames(data.getData());
    }

    @Override
    public final void onError(Request error, Exception e) {
        ToastUtils.showToastRes(activity, R.string.network_connect_fail);
    }
}
