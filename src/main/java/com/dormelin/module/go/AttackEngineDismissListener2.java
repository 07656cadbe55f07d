package com.dormelin.module.go;

import android.content.DialogInterface;

/**
 * Any dismissal of the dialog ends the battle through quitBattle.
 */
final class AttackEngineDismissListener2 implements DialogInterface.OnDismissListener {
    private AttackEngineActivity activity;

    AttackEngineDismissListener2(AttackEngineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.sendBattleRequest();
    }
}
