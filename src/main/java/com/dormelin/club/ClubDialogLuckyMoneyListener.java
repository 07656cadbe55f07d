package com.dormelin.club;

import com.dormelin.Widget.LuckyMoneyDialogListener;

/**
 * The red packet dialog's buttons: close hides it, "see others" opens the lucky-money records,
 * and the end of the opening turn shows the result state.
 */
final class ClubDialogLuckyMoneyListener implements LuckyMoneyDialogListener {
    private ClubDialogActivity activity;

    ClubDialogLuckyMoneyListener(ClubDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseClick() {
        activity.hideLuckyMoney();
    }

    @Override
    public void onSeeOtherClick() {
        activity.hideLuckyMoney();
        activity.startActivity(new android.content.Intent(activity, MyLuckyMoneyRecordActivity.class));
    }

    @Override
    public void onAnimationEnd() {
        activity.claimLuckyMoney();
    }
}
