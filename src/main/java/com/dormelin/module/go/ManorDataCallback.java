/*
 * Loads a land's details for ManorActivity and hides the progress layout on both success and
 * error. A reply containing N00000 is parsed into landDetail, whose defense info, owner and
 * buildings are then passed to the activity.
 */
package com.dormelin.module.go;

import android.view.View;
import android.widget.Toast;

import com.dormelin.JavaBean.game.GameAllLandDetail;
import com.dormelin.ble.R;
import com.zhy.http.okhttp.callback.StringCallback;

final class ManorDataCallback extends StringCallback {
    private ManorActivity activity;

    ManorDataCallback(ManorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        activity.mProgressLayout.setVisibility(View.GONE);
        String data = response;
        // Replies without that code are dropped without any message.
        if (data.contains("N00000")) {
            activity.landDetail = activity.gson.fromJson(data, GameAllLandDetail.class);
            // A null parse result or missing data stops before the activity is updated, but
            // landDetail has already been replaced by then.
            if (null == activity.landDetail) return;
            if (null == activity.landDetail.getData()) return;

            activity.defenseInfos = activity.landDetail.getData().getUserDefenseInfo();
            activity.showOwner(activity.landDetail.getData().getAvatar(), activity.landDetail.getData().getUserName());
            activity.showBuilding(activity.landDetail.getData().getUserBuildingInfo());
        }
    }

    @Override
    public final void onError(okhttp3.Request request, Exception e) {
        activity.mProgressLayout.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.network_connect_fail), Toast.LENGTH_SHORT).show();
    }
}
