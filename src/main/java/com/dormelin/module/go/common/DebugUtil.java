package com.dormelin.module.go.common;

import android.content.Context;
import android.util.Log;

/**
 * Debug output of raw vehicle data (the remote-control screen logs each status frame).
 */
public final class DebugUtil {
    private DebugUtil() {
    }

    public static void output(Context context, String text) {
        Log.d(context.getPackageName(), text);
    }
}
