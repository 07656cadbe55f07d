/*
 * Passes the end of the open-button rotation in LuckyMoneyDialog on to the dialog's listener;
 * start and repeat are ignored. The listener is read when the animation ends, so one set after the
 * click still gets the call, and none is made if it is null then.
 */
package com.dormelin.Widget;

import android.view.animation.Animation;

final class LuckyMoneyAnimationListener implements Animation.AnimationListener {
    private LuckyMoneyDialog dialog;

    LuckyMoneyAnimationListener(final LuckyMoneyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (dialog.dialogListener != null) {
            dialog.dialogListener.onAnimationEnd();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
