/*
 * Confirm action of RankRewardDialog: posts a what 1 message to RankActivity's handler with the
 * amount in arg1, the reward type in arg2 and the dialog's message in obj, then dismisses the
 * dialog.
 */
package com.dormelin.MyInformation.useralbum;

import android.os.Message;
import android.view.View;

final class RewardConfirmListener implements View.OnClickListener {
    private RankRewardDialog dialog;
    private int coinAmount;
    RewardConfirmListener(RankRewardDialog dialog, int coinAmount) {
        this.dialog = dialog;
        this.coinAmount = coinAmount;
    }

    @Override public final void onClick(View v) {
        Message msg;
        // -1 means no amount, so arg1 becomes 0 in that case; e.g. an amount of 10 sends 10, while
        // -1 sends 0.
        if (coinAmount != -1) {
            msg = new Message();
            msg.what = 1;
            msg.arg1 = coinAmount;
            msg.obj = dialog.message;
            msg.arg2 = dialog.rewardType;
            dialog.activity.handler.sendMessage(msg);
        } else {
            msg = new Message();
            msg.what = 1;
            msg.arg1 = 0;
            msg.obj = dialog.message;
            msg.arg2 = dialog.rewardType;
            dialog.activity.handler.sendMessage(msg);
        }
        dialog.dismiss();
    }
}
