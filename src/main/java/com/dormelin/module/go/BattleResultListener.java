/*
 * Receives the outcome of a monster battle started from a map marker. A win removes that marker,
 * lowers the fragment's monster total and refreshes the monster and material counts. Both outcomes
 * clear fragment.battleState, so the next marker click starts with no dialog to dismiss.
 */
package com.dormelin.module.go;

import com.baidu.mapapi.map.Marker;
import com.dormelin.module.go.Battle.MonsterBattleDialog.BattleCallback;

final class BattleResultListener implements BattleCallback {
    private MarkerClickListener clickListener;
    private Marker marker;

    BattleResultListener(MarkerClickListener clickListener, Marker marker) {
        this.clickListener = clickListener;
        this.marker = marker;
    }

    @Override
    public final void onBattleWon() {
        marker.remove();
        clickListener.fragment.monsterTotal--;
        clickListener.fragment.updateMonsterCount();
        clickListener.fragment.updateMaterialCounts();
        clickListener.fragment.battleState = null;
    }

    @Override
    public final void onBattleDismissed() {
        clickListener.fragment.battleState = null;
    }
}
