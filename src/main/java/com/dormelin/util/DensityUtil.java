package com.dormelin.util;

import android.content.res.Resources;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

/** Sizes on this screen: dp and sp to pixels and back, the screen's and a dialog's width. */
public final class DensityUtil {
    private DensityUtil() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static float px2dp(float px) {
        return px / metrics().density;
    }

    public static int spToPx(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** A dialog spans four fifths of the screen's width. */
    public static int getDialogWidth() {
        return getScreenWidth() * 4 / 5;
    }

    /** A text size scaled by the user's font-size setting. */
    public static int getScaledSize(float size) {
        return Math.round(size * Resources.getSystem().getConfiguration().fontScale);
    }

    /** The width of the text in the view's font (a default font for other views). */
    public static float getTextWidth(View view, String text) {
        Paint paint = view instanceof TextView ? ((TextView) view).getPaint() : new Paint();
        return paint.measureText(text);
    }
}
