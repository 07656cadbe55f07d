/*
 * Closes the list screen when its back control is clicked, by finishing the PaintListviewActivity
 * given at construction.
 */
package com.dormelin.MyCars.Paint;

import android.view.View;

/**
 * 退出Paint
 */
final class PaintBackClickListener implements View.OnClickListener {

    private PaintListviewActivity activity;

    PaintBackClickListener(PaintListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
