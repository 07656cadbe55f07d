package com.dormelin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/** A number display that counts up (its update listeners write each value); it ends on the number. */
public class RiseNumberTextView extends TextView {
    /** Formats a decimal value with two places. */
    DecimalFormat decimalFormat = new DecimalFormat("##0.00");

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The count has reached its number. */
    void onEnd() {
        invalidate();
    }

    static void notifyEndListener() {
    }
}
