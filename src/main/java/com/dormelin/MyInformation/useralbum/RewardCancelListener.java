/*
 * Dismisses the reward dialog on click without sending anything to the activity's handler.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.View;

final class RewardCancelListener implements View.OnClickListener {
    private RankRewardDialog dialog;
    RewardCancelListener(RankRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View v) {
        dialog.dismiss();
    }
}
