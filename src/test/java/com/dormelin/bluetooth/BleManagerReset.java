package com.dormelin.bluetooth;

import android.os.AsyncTask;

import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * BleManager is a singleton that keeps the Bluetooth adapter, link and listener of the test that
 * made it; tests that use the link start and end with a fresh one. The main window's connection
 * poll holds the app's serial task thread until a fast-info frame has come: it is let end too, so
 * a link dropped before that frame doesn't hold the next test's tasks.
 */
public final class BleManagerReset {
    public static void drop() throws Exception {
        Field instance = BleManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        BleManager old = (BleManager) instance.get(null);
        if (old != null) {
            old.disconnect();
            old.close();
        }
        instance.set(null, null);
        DisplayUnits.enabled = true;
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        drained.await(5, TimeUnit.SECONDS);
        DisplayUnits.enabled = false;
    }
}
