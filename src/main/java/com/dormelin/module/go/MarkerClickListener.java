/*
 * Routes taps on map markers by their title. Titles can name a monster battle, a boss battle, a
 * manor income marker or a nearby person, and any other titled marker is collected as a material.
 * Monster battles share fragment.battleState with BattleResultListener, which clears it when the
 * dialog ends.
 */
package com.dormelin.module.go;

import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.dormelin.JavaBean.game.GameMonsterData;
import com.dormelin.JavaBean.game.GameNearByBossData;
import com.dormelin.Play.NearbyPeople;
import com.dormelin.module.go.Battle.MonsterBattleDialog;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.module.go.view.InformationDialog;

final class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    /**
     * This field is package-visible so that BattleResultListener and InfoDialogListener can reach
     * the fragment through this listener.
     */
    final GameMapFragment fragment;

    MarkerClickListener(GameMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        LatLng llMarkerCenter = marker.getPosition();//点击的起始点    
        fragment.baiduMap.getProjection().toScreenLocation(llMarkerCenter);//屏幕绝对坐标
        String title = marker.getTitle();
        new ImageView(fragment.getActivity());
        // Untitled markers are consumed and nothing happens.
        if (title == null) {
            return true;
        }
        // The first three monsters are matched by their level as text, and the fourth by its name.
        // The earliest match wins: a title "5" with monster 0 at level 5 always starts monster 0's
        // battle. Each test reads monsterList.get(n), so the list needs an entry for every branch
        // reached.
        if (title.equals("" + fragment.monsterList.get(0).getMonsterLevel())) {
            startBattle(marker, fragment.monsterList.get(0));
        } else if (title.equals("" + fragment.monsterList.get(1).getMonsterLevel())) {
            startBattle(marker, fragment.monsterList.get(1));
        } else if (title.equals("" + fragment.monsterList.get(2).getMonsterLevel())) {
            startBattle(marker, fragment.monsterList.get(2));
        } else if (title.equals(fragment.monsterList.get(3).getMonsterName())) {
            final int period = marker.getPeriod();
            // The marker's period is a 1-based index into the boss list, so period 1 selects
            // data.get(0).
            GameNearByBossData.NeabyBoss bossOnMap = fragment.nearByBossData.data.get(period - 1);

            fragment.openBattleDialog(bossOnMap.monsterPositionId);
        } else if (title.equals("manorIncome")) {
            GameMapFragment.showLandDialog(fragment, marker);
        } else if (title.equals("people")) {
            // The index comes from the marker's extras bundle. A missing list or an out-of-range
            // index ignores the tap.
            int index = marker.getExtraInfo().getInt("index");
            if (fragment.nearPeople == null || fragment.nearPeople.size() <= index) return true;
            NearbyPeople nearbyPeople = fragment.nearPeople.get(index);
            fragment.informationDialog = new InformationDialog(fragment.getActivity(), nearbyPeople.getAvatar() + "", nearbyPeople.getUserName());
            fragment.informationDialog.messageFormatter = new InfoDialogListener(this, nearbyPeople);
            fragment.informationDialog.show();
            // The user id string is parsed as an int, so a non-numeric id throws
            // NumberFormatException.
            MaterialSyncUtils.sendMaterialMessage(Integer.parseInt(nearbyPeople.getUserId()));
            return true;
        } else {
            GameMapFragment.collectMaterialFor(fragment, marker);
        }
        return true;
    }


    /**
     * Opens one monster battle for a marker. The marker's 1-based period clears its slot in
     * monsterMarkers. Any open battle dialog is dismissed first, so only one exists at a time. The
     * callback keeps the marker so a win can remove it.
     */
    private void startBattle(Marker marker, GameMonsterData monsterData) {
        int period = marker.getPeriod();
        LatLng position = marker.getPosition();
        fragment.monsterMarkers[period - 1] = null;
        if (fragment.battleState != null) {
            fragment.battleState.dismiss();
        }
        fragment.battleState = new MonsterBattleDialog(fragment.getActivity(),
                fragment.currentLocation, position, fragment.monsterRewardMultiple, fragment.scanRange);
        fragment.battleState.setMonsterData(monsterData);
        fragment.battleState.setBattleCallback(new BattleResultListener(this, marker));
        fragment.battleState.show();
    }

}
