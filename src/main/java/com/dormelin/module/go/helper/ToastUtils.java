/*
 * Shows short toasts through one shared Toast, so a new message replaces the text of the toast on
 * screen instead of queuing behind it.
 */
package com.dormelin.module.go.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler sUiThreadExecutor
            = new Handler(Looper.getMainLooper());
    /**
     * Created from the first caller's context and kept for as long as the class is loaded. Toast
     * creation needs a Looper, so calls should come from the main thread.
     */
    private static Toast sharedToast = null;
    private static final Object sSerializeToastLock = new Object();

    public static void showToast(Context context, String text) {
        if (sharedToast == null) {
            sharedToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            sharedToast.setText(text);
        }
        sharedToast.show();
    }

    public static void showToastRes(Context ctx, int textRes) {
        if (sharedToast == null) {
            sharedToast = Toast.makeText(ctx, textRes, Toast.LENGTH_SHORT);
        } else {
            sharedToast.setText(textRes);
        }
        sharedToast.show();
    }
}
