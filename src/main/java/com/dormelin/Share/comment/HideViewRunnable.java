/*
 * Sets the given TextView to GONE when run, so it stops taking layout space.
 */
package com.dormelin.Share.comment;

import android.view.View;
import android.widget.TextView;

final class HideViewRunnable implements Runnable {
    HideViewRunnable(TextView target) {
        this.target = target;
    }
    private TextView target;
    @Override
    public void run() {
        target.setVisibility(View.GONE);
    }
}
