/*
 * Turns clicks in the mission message list into map actions. Steal and attack messages move the
 * map to the message's grid cell. An attack message also opens the manor view with a flag that
 * says whether attacking is allowed. A note opens a note dialogue with the sender's id, avatar and
 * name.
 */
package com.dormelin.module.go;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dormelin.JavaBean.game.GameStealAndAttackMessageData;
import com.dormelin.JavaBean.game.NoteData;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.view.MissionItemListener;

final class MapActionHandler implements MissionItemListener {

    private GameMapFragment mapFragment;

    MapActionHandler(GameMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onStealMessageClick(GameStealAndAttackMessageData messageData) {
        // The point moves half a grid step on each axis. With a step of 0.002, a latitude of
        // 30.000 becomes 29.999 and a longitude of 120.000 becomes 120.001.
        float laFloat = (float) (messageData.getLatitude() - GameMapFragment.gridStep / 2.0);
        float loFloat = (float) (messageData.getLongitude() + GameMapFragment.gridStep / 2.0);
        LatLng latLng = new LatLng(laFloat, loFloat);
        mapFragment.zoomToPosition(latLng);
    }

    @Override
    public void onAttackMessageClick(GameStealAndAttackMessageData messageData) {
        float laFloat = (float) (messageData.getLatitude() - GameMapFragment.gridStep / 2.0);
        float loFloat = (float) (messageData.getLongitude() + GameMapFragment.gridStep / 2.0);
        LatLng latLng = new LatLng(laFloat, loFloat);
        mapFragment.zoomToPosition(latLng);

        // Attacking is allowed only when the message's cell and the player's cell snap to the same
        // grid point, which gives a distance of exactly 0.
        boolean canAttack = DistanceUtil.getDistance(
                GameUtils.snapToGrid(latLng),
                GameUtils.snapToGrid(mapFragment.currentLocation)) == 0;
        GameMapFragment.openManorFor(mapFragment, latLng, canAttack);
    }

    @Override
    public void onNoteClick(NoteData data) {
        GameUtils.openNoteDialogue(mapFragment.getActivity(),
                data.fromUserId + "", data.fromAvatar + "", data.fromUserName);
    }
}
