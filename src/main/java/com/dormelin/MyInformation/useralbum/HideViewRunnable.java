/*
 * Hides the given TextView with GONE, so it also stops taking layout space, whenever run() is
 * called.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.View;
import android.widget.TextView;

final class HideViewRunnable implements Runnable {
    private TextView view;
    HideViewRunnable(TextView view) {
        this.view = view;
    }

    @Override public final void run() {
        view.setVisibility(View.GONE);
    }
}
