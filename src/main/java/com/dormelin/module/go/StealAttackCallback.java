/*
 * Loads the steal list (messageType 1) or the attack list (messageType 2) into the fragment, and
 * shows the mission hint button when the first message is unread. While the fragment is visible, a
 * failed request is sent again through sendMissionActionFor. Any other messageType is ignored.
 */
package com.dormelin.module.go;

import android.view.View;

import okhttp3.Request;
import com.dormelin.JavaBean.game.GameAttackMessageData;
import com.dormelin.JavaBean.game.GameStealAndAttackMessageData;
import com.dormelin.JavaBean.game.GameStealMessageData;
import com.zhy.http.okhttp.callback.StringCallback;

final class StealAttackCallback extends StringCallback {

    private int messageType;

    private GameMapFragment mapFragment;
    private int requestCode;

    StealAttackCallback(GameMapFragment mapFragment, int messageType, int requestCode) {
        this.mapFragment = mapFragment;
        this.messageType = messageType;
        this.requestCode = requestCode;
    }

    @Override
    public void onError(Request error, Exception e) {
        // The visibility check stops the resending once the fragment is hidden. While it is
        // visible, each failure sends another request with the same type and code.
        if (mapFragment.isVisible)
            GameMapFragment.sendMissionActionFor(mapFragment, messageType, requestCode);
    }

    @Override
    public void onResponse(String response) {
        if (messageType == 1) {
            mapFragment.stealMessage = mapFragment.gson
                    .fromJson(response,
                            GameStealMessageData.class);
            // Gson returns null for an empty reply, so an empty message object takes its place.
            if (mapFragment.stealMessage == null) {
                mapFragment.stealMessage = new GameStealMessageData();
            }
            // Only the first entry's read flag is checked, and an empty list leaves the hint as it
            // was.
            if (mapFragment.stealMessage.getData().size() != 0) {
                if (mapFragment.stealMessage.getData()
                        .get(0).getIsRead() == 0) {
                    mapFragment.ibtGameMapMissionHint
                            .setVisibility(View.VISIBLE);
                    mapFragment.stealMessage.setRead(false);
                }
            }
        } else if (messageType == 2) {
            mapFragment.attackMessage = mapFragment.gson
                    .fromJson(response,
                            GameAttackMessageData.class);
            if (mapFragment.attackMessage == null) {
                mapFragment.attackMessage = new GameAttackMessageData();
            }
            if (mapFragment.attackMessage.getData().size() != 0) {
                if (mapFragment.attackMessage.getData()
                        .get(0).getIsRead() == 0) {
                    mapFragment.attackMessage.setRead(false);
                    mapFragment.ibtGameMapMissionHint
                            .setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
