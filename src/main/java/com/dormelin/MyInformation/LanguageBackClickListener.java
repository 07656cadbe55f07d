/*
 * Closes the language screen on a back tap without storing any language, leaving AppConfig as it
 * was.
 */
package com.dormelin.MyInformation;

import android.view.View;

import com.dormelin.ble.R;

/** Back button of the language screen. */
final class LanguageBackClickListener implements View.OnClickListener {
    private LanguageActivity activity;

    LanguageBackClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called right after finish so this slide pair replaces the default exit animation of the
        // closing screen.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
