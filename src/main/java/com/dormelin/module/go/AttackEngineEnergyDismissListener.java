package com.dormelin.module.go;

import android.content.DialogInterface;

/**
 * Any dismissal of the dialog ends the battle through sendBattleRequest.
 */
final class AttackEngineEnergyDismissListener implements DialogInterface.OnDismissListener {
    private AttackEngineActivity activity;

    AttackEngineEnergyDismissListener(AttackEngineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.sendBattleRequest();
    }
}
