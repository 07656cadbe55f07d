/*
 * Loads a player's land defense: on a success reply it stores the parsed defense info on the
 * activity and passes the avatar and user name to setDefenseData; on failure it shows a network
 * toast.
 */
package com.dormelin.module.go;

import okhttp3.Request;
import com.dormelin.JavaBean.game.GameLandDefenseData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.AppConfig;
import com.zhy.http.okhttp.callback.StringCallback;

final class LandDefenseCallback extends StringCallback {

    private ManorActivity_for_test activity;

    LandDefenseCallback(ManorActivity_for_test activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String _response = (String) response;
        if (_response.contains(AppConfig.SUCCESS_CODE)) {
            GameLandDefenseData data = activity.gson.fromJson(_response, GameLandDefenseData.class);
            // This order keeps userDefenseInfo current by the time setDefenseData is called.
            activity.userDefenseInfo = data.getData().getUserDefenseInfo();
            activity.setDefenseData(data.getData().getAvatar(),data.getData().getUserName());
        }
    }

    @Override
    public final void onError(Request error, Exception e) {
        ToastUtils.showToastRes(activity, R.string.network_connect_fail);
    }
}
