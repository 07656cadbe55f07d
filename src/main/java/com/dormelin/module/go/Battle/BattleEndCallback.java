package com.dormelin.module.go.Battle;

/** Told when the guide (GameGuideDialog) is closed. */
public interface BattleEndCallback {
    void onBattleDone();
}
