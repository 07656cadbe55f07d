package com.dormelin.module.go;

/**
 * 战斗结束监听器
 */

final class BattleEndListener implements com.dormelin.module.go.Battle.BattleEndCallback {
    private GamerActivity activity;

    BattleEndListener(GamerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBattleDone() {
        // mapFragment may be null, and then the refresh is skipped. After the guide comes the new
        // player's gift (or the day's lottery).
        if (activity.mapFragment != null) {
            activity.mapFragment.updateMaterialCounts();
            activity.mapFragment.checkGiftAward();
        }
    }
}
