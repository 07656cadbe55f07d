/*
 * Parses the nearby-boss reply into fragment.nearByBossData and then draws the bosses.
 * MarkerClickListener later indexes that data by marker period.
 */
package com.dormelin.module.go;

import com.baidu.mapapi.model.LatLng;
import com.dormelin.JavaBean.game.GameNearByBossData;
import com.zhy.http.okhttp.callback.StringCallback;

final class NearbyBossCallback extends StringCallback {
    private GameMapFragment fragment;
    private LatLng position;

    NearbyBossCallback(GameMapFragment fragment, LatLng position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        String response2 = (String) response;
        fragment.nearByBossData = fragment.gson.fromJson(response2,
                GameNearByBossData.class);
        GameMapFragment.showNearbyBosses(fragment);
    }

    @Override
    public final void onError(okhttp3.Request request, Exception e) {
        // Each failure sends the same request again for the original position, with no delay or
        // count limit, as long as the fragment is visible.
        if (fragment.isVisible) {
            GameMapFragment.requestNearbyData(fragment, position);
        }
    }
}
