/*
 * Handles the reply after adding defense energy: on success it parses the reply, stores the new
 * energy value on the matching engine item and refreshes the engine grid adapter; on failure it
 * shows a network toast.
 */
package com.dormelin.module.go;

import okhttp3.Request;
import com.dormelin.JavaBean.game.GameAddLandDefenseEnergyData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.AppConfig;
import com.zhy.http.okhttp.callback.StringCallback;

final class EngineEnergyCallback extends StringCallback {

    private ManorActivity_for_test activity;

    EngineEnergyCallback(ManorActivity_for_test activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String _response = (String) response;
        if (_response.contains(AppConfig.SUCCESS_CODE)) {
            GameAddLandDefenseEnergyData data = activity.gson.fromJson(_response, GameAddLandDefenseEnergyData.class);
            // The number is 1-based: number 1 updates engineItems[0], and a number outside 1 to
            // the array length throws.
            activity.engineItems[data.getData().getNumber() - 1].setEnergyValue(data.getData().getEnergyValue());
            activity.engineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onError(Request error, Exception e) {
        ToastUtils.showToastRes(activity, R.string.network_connect_fail);
    }
}
