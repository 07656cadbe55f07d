package com.dormelin.module.go.Battle;

/** Told when the guide (BattleDialog4) is closed. */
public interface BattleEndCallback {
    void onBattleDone();
}
