/*
 * Sets the held text view to GONE when run, which also frees the space it took in the layout.
 */
package com.dormelin.Share.comment;

import android.view.View;
import android.widget.TextView;

final class HideTextViewRunnable implements Runnable {
    private TextView textView;

    HideTextViewRunnable(TextView textView) {
        this.textView = textView;
    }

    public final void run() {
        this.textView.setVisibility(View.GONE);
    }
}
