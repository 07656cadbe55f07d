/*
 * When run, sets the held text view to GONE so it is hidden and takes no layout space.
 */
package com.dormelin.Share.comment;

import android.view.View;
import android.widget.TextView;

final class VideoHeaderHideLikeLabelRunnable implements Runnable {
    private TextView textView;

    VideoHeaderHideLikeLabelRunnable(TextView textView) {
        this.textView = textView;
    }

    public final void run() {
        this.textView.setVisibility(View.GONE);
    }
}
