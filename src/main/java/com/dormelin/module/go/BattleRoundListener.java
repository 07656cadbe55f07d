/*
 * Counts battle rounds in a shared array and starts the battle again after each finished round
 * until round 8 is done, then marks the user as no longer first in game.
 */
package com.dormelin.module.go;

/**
 * 战斗回合监听器
 */

final class BattleRoundListener implements com.dormelin.module.go.Battle.GameGuideDialog.BattleCallback {
    private GamerActivity activity;
    private int[] ints;

    BattleRoundListener(GamerActivity activity, int[] ints) {
        this.activity = activity;
        this.ints = ints;
    }

    @Override
    public final void onRoundFinished() {
        activity.battleDialog.dismiss();
        this.ints[0] += 1;
        // After the eighth round the counter goes from 8 to 9, so the else branch ends the
        // sequence. An aborted round marks the user the same way but does not refresh material
        // counts.
        if (this.ints[0] <= 8) {
            activity.startBattle(this.ints);
        } else {
            activity.materialStore.markNotFirstInGame(activity.userData.getUserId());
            if (activity.mapFragment != null)
                activity.mapFragment.updateMaterialCounts();
        }
    }

    @Override
    public final void onRoundAborted() {
        activity.materialStore.markNotFirstInGame(activity.userData.getUserId());
    }
}
