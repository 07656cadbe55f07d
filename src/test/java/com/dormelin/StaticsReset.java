package com.dormelin;

import com.dormelin.HttpConnect.RetrofitUtil;
import com.dormelin.HttpConnect.RetrofitUtilRobot;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** Statics that outlive a test in the shared JVM (private ones: set by reflection), set back for the next test. */
public final class StaticsReset implements TestEnvironmentLifecyclePlugin {
    /**
     * Before every test (a Robolectric plugin, META-INF/services): new default event buses. Robolectric empties the main
     * looper after a test; a bus whose main-thread delivery was queued then keeps its handler marked busy and hands
     * nothing more to onEventMainThread.
     */
    @Override
    public void onSetupApplicationState() {
        try {
            set(de.greenrobot.event.EventBus.class, "defaultInstance", null);
            set(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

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
