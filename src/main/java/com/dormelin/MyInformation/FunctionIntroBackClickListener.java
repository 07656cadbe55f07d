/*
 * Closes the function introduction screen when its back button is tapped.
 */
package com.dormelin.MyInformation;

import android.view.View;

import com.dormelin.ble.R;

/** Back button of the function introduction screen. */
final class FunctionIntroBackClickListener implements View.OnClickListener {
    private FunctionintroductionActivity activity;

    FunctionIntroBackClickListener(FunctionintroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called right after finish so the closing uses the slide-left-in, slide-right-out
        // animation pair.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
