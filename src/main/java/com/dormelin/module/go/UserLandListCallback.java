/*
 * Parses the user's land list into fragment.userLandList, then starts a thread that loads it. Its
 * fields are package-visible for UserLandLoadRunnable and UserLandLoadTask. On error it
 * re-requests land data for the same position while the fragment is visible.
 */
package com.dormelin.module.go;

import com.baidu.mapapi.model.LatLng;
import com.dormelin.JavaBean.game.GameUserLandList;
import com.zhy.http.okhttp.callback.StringCallback;

final class UserLandListCallback extends StringCallback {
    final GameMapFragment fragment;
    final LatLng position;

    UserLandListCallback(GameMapFragment fragment, LatLng position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        String response2 = (String) response;

        fragment.userLandList = fragment.gson.fromJson(response2,
                GameUserLandList.class);
        new Thread(new UserLandLoadRunnable(this)).start();
    }

    @Override
    public final void onError(okhttp3.Request request, Exception e) {
        if (fragment.isVisible) {
            GameMapFragment.requestLocationData(fragment, position);
        }
    }
}
