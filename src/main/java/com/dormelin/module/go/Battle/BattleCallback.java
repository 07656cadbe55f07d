package com.dormelin.module.go.Battle;

/** What a confirm dialog of the game (GameConfirmDialog and its kinds) does on its two buttons. */
public interface BattleCallback {
    void onConfirm();

    void onCancel();
}
