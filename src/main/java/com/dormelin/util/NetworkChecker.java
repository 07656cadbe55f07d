package com.dormelin.util;

import android.content.Context;
import android.widget.Toast;

import com.dormelin.ble.R;

import java.util.HashMap;

/**
 * Guards against repeats: a check answers true when it was last asked less than a second ago,
 * so a second tap (or a repeated reply of the robot's transfer) is dropped. Taps share one guard;
 * each robot reply kind has its own.
 */
public final class NetworkChecker {
    private static final long INTERVAL = 1000;
    private static final HashMap<String, Long> lastTimes = new HashMap<String, Long>();

    private NetworkChecker() {
    }

    private static synchronized boolean tooSoon(String key) {
        long now = System.currentTimeMillis();
        Long last = lastTimes.put(key, now);
        return last != null && now - last < INTERVAL;
    }

    /** True for a tap less than a second after the last one. */
    public static boolean isBlocked() {
        return tooSoon("tap");
    }

    public static boolean isTransmitBusy() {
        return tooSoon("transmit");
    }

    public static boolean isQuitBalanceBusy() {
        return tooSoon("quitBalance");
    }

    public static boolean isFileCommandBusy() {
        return tooSoon("fileCommand");
    }

    public static void showPasswordLengthError(Context context) {
        Toast.makeText(context, R.string.src_pw_short, Toast.LENGTH_SHORT).show();
    }

    /** A password may hold letters and digits only. */
    public static void showHint(Context context) {
        Toast.makeText(context, R.string.src_pwmakeupwith, Toast.LENGTH_SHORT).show();
    }
}
