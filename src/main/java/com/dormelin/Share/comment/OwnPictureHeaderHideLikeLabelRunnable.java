/*
 * Sets the held text view to GONE when run, removing it from the layout; nothing else changes.
 */
package com.dormelin.Share.comment;

import android.view.View;
import android.widget.TextView;

final class OwnPictureHeaderHideLikeLabelRunnable implements Runnable {
    private TextView textView;

    OwnPictureHeaderHideLikeLabelRunnable(TextView textView) {
        this.textView = textView;
    }

    public final void run() {
        this.textView.setVisibility(View.GONE);
    }
}
