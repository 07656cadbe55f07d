/*
 * Callbacks from LuckyMoneyDialog: a close tap, a see-other tap, and the end of the open-button
 * rotation.
 */
package com.dormelin.Widget;

public interface LuckyMoneyDialogListener {
    public void onCloseClick();
    public void onSeeOtherClick();
    public void onAnimationEnd();
}
