/*
 * Attaches one shared ViewTouchListener instance to any root view; loading the class also
 * constructs a TouchHelper once.
 */
package com.dormelin.util;

import android.view.View;

public final class TouchUtils {
    private static View.OnTouchListener touchListener = new ViewTouchListener();

    static {
        new TouchHelper();
    }

    public static void applyTouchListener(View root) {
        root.setOnTouchListener(touchListener);
    }
}
