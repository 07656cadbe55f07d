package com.dormelin.bluetooth;

import java.lang.reflect.Field;

/**
 * BleManager is a singleton that keeps the Bluetooth adapter, link and listener of the test that
 * made it; tests that use the link start and end with a fresh one.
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
    }
}
