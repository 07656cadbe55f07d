package com.dormelin.module.go;

import android.content.DialogInterface;

/**
 * When the new player's gift has been shown, the daily shake is offered as it is to a returning
 * player whose lottery is still open.
 */
final class AwardDismissListener implements DialogInterface.OnDismissListener {
    private GameMapFragment fragment;

    AwardDismissListener(GameMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.userData.getUserLotteryStatus() == 0) {
            fragment.startShakeListening();
        }
    }
}
