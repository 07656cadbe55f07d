/*
 * Handles the reply to a building upgrade: on success it stores the new building info in the land
 * data, resets the button text and refreshes the building names; on failure it shows a network
 * toast.
 */
package com.dormelin.module.go;

import okhttp3.Request;
import com.dormelin.JavaBean.game.GameLandBuildingData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.AppConfig;
import com.zhy.http.okhttp.callback.StringCallback;

final class UpdateBuildingCallback extends StringCallback {

    private ManorActivity_for_test activity;

    UpdateBuildingCallback(ManorActivity_for_test activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String _response = (String) response;
        if (_response.contains(AppConfig.SUCCESS_CODE)) {
            GameLandBuildingData data = activity.gson.fromJson(_response, GameLandBuildingData.class);
            activity.landData.getData().setUserBuildingInfo(data.getData());
            // The label is set to 升级基地 (upgrade base) on each success, whatever text the button
            // showed before.
            activity.mBtManorUpdateBuilding.setText("升级基地");
            activity.setBuildingNames(data.getData());
        }
    }

    @Override
    public final void onError(Request error, Exception e) {
        ToastUtils.showToastRes(activity, R.string.network_connect_fail);
    }
}
