/*
 * Shows the V8 frame interval as 0.1 + 0.01 × progress seconds, so progress 0 gives 0.1 and
 * progress 40 gives 0.5. V8LightDataCallback turns a stored interval back into progress with the
 * inverse of this.
 */
package com.dormelin.MyCars;

import android.widget.SeekBar;

import java.text.DecimalFormat;

final class V8SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private BrightLightsForV8Activity activity;
    private DecimalFormat format;

    V8SeekBarListener(final BrightLightsForV8Activity activity, final DecimalFormat format) {
        this.activity = activity;
        this.format = format;
    }

    public final void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        this.activity.timeText.setText(this.format.format(0.1 + 0.01 * n) + "s");
    }

    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
