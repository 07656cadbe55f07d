package com.dormelin;

import com.dormelin.HttpConnect.RetrofitUtil;
import com.dormelin.HttpConnect.RetrofitUtilRobot;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/** Statics that outlive a test in the shared JVM (private ones: set by reflection), set back for the next test. */
public final class StaticsReset {
    public static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** ButterKnife takes one tap at a time app-wide and lets it go on the main looper: a tap an earlier test left is let go. */
    public static void letTapsThrough() throws Exception {
        set(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The Retrofit clients keep the base address they were first made with: they are made again for this test's. */
    public static void newRetrofitClients() throws Exception {
        set(RetrofitUtil.class, "instance", null);
        set(RetrofitUtilRobot.class, "instance", null);
    }
}
