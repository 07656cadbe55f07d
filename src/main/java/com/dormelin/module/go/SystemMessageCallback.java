/*
 * Loads the system message list into the fragment and shows the mission hint button when the first
 * message is unread. It then saves the list as JSON in gameCache under the user's id. Errors are
 * ignored, so the previous list and cache stay as they were.
 */
package com.dormelin.module.go;

import android.view.View;

import okhttp3.Request;
import com.dormelin.JavaBean.game.GameSystemMessageList;
import com.zhy.http.okhttp.callback.StringCallback;

final class SystemMessageCallback extends StringCallback {

    private GameMapFragment mapFragment;

    SystemMessageCallback(GameMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onError(Request error, Exception e) {

    }

    @Override
    public void onResponse(String response) {
        // Gson returns null for an empty reply. The empty list object that replaces it is then the
        // one that gets cached.
        mapFragment.systemMessages = mapFragment.gson.fromJson(response, GameSystemMessageList.class);
        if (mapFragment.systemMessages == null) {
            mapFragment.systemMessages = new GameSystemMessageList();
        }
        if (mapFragment.systemMessages.data.size() != 0) {
            if (mapFragment.systemMessages.data.get(0).isRead == 0) {
                mapFragment.ibtGameMapMissionHint.setVisibility(View.VISIBLE);
                mapFragment.systemMessages.setRead(false);
            }
        }
        mapFragment.gameCache
                .saveSystemMessage(mapFragment.userData.getUserId(), mapFragment.gson.toJson(mapFragment.systemMessages));
    }
}
