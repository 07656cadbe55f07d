package com.dormelin.module.go;

import android.view.View;

import okhttp3.Request;
import com.dormelin.JavaBean.game.GameLandBuildingData;
import com.dormelin.JavaBean.game.GameRoleLevelData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.AppConfig;
import com.dormelin.util.MyApplication;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Handles the reply to a building upgrade request. A body containing the success code deducts the
 * price, replaces the building data, recomputes canUpgrade and redraws. Any other body, or a
 * transport error, shows a connection failure toast. The progress overlay is hidden in both
 * methods.
 */
final class BuildingUpdateResponseCallback extends StringCallback {
    private BuildingUpdateActivity activity;

    BuildingUpdateResponseCallback(BuildingUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String responseText) {
        activity.mProgressLayout.setVisibility(View.GONE);
        if (responseText.contains(AppConfig.SUCCESS_CODE)) {
            // The price is read before buildingData is replaced below, so the level just bought is
            // the one charged. It is passed negated; for example, price 50 becomes -50.
            MaterialSyncUtils.syncMaterialAmount(activity.userData, MyApplication.getInstance().socketMaterialMap, activity.resourceMaterial, 0 - activity.buildingData.getPrice());
            GameLandBuildingData gameLandBuildingData = activity.gson.fromJson(responseText, GameLandBuildingData.class);
            activity.buildingData = gameLandBuildingData.getData();
            // Upgrading is blocked once the new building level reaches the cap for the user's role
            // level; for example, cap 3 and level 3 give false. A missing data object leaves
            // upgrading allowed.
            if (gameLandBuildingData.getData() != null
                    && ((GameRoleLevelData) activity.roleLevelList.get(activity.userData.getLevelNumber())).getBuildingLevel()
                    <= gameLandBuildingData.getData().getBuildingLevel()) {
                activity.canUpgrade = false;
            } else {
                activity.canUpgrade = true;
            }
            activity.refreshViews();
        } else {
            ToastUtils.showToastRes(activity, R.string.network_connect_fail);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        ToastUtils.showToastRes(activity, R.string.network_connect_fail);
        activity.mProgressLayout.setVisibility(View.GONE);
    }
}
