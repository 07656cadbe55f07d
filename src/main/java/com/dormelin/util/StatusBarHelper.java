package com.dormelin.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * The app's own status-bar helper.
 */
public final class StatusBarHelper {
    /** Lets the screen's content show through a see-through status bar. */
    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Paints the status bar in the colour, opaque. */
    public static void setColor(Activity activity, int color) {
        setColor(activity, color, 255);
    }

    /** Paints the status bar in the colour with the given opacity (0 clear, 255 opaque). */
    public static void setColor(Activity activity, int color, int alpha) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
