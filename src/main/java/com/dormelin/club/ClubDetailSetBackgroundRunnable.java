/*
 * Runnable that, when run, sets the drawable captured at construction as the background of
 * ClubDetailActivity's picLayout.
 */
package com.dormelin.club;

import android.graphics.drawable.Drawable;

final class ClubDetailSetBackgroundRunnable implements Runnable {
    
    private Drawable background;
    
    private ClubDetailActivity activity;

    ClubDetailSetBackgroundRunnable(ClubDetailActivity activity, Drawable background) {
        this.activity = activity;
        this.background = background;
    }

    @Override
    public final void run() {
        // This replaces whatever background picLayout had before.
        activity.picLayout.setBackgroundDrawable(background);
    }

}
