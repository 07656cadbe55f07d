package com.dormelin;

import com.dormelin.HttpConnect.RetrofitUtil;
import com.dormelin.HttpConnect.RetrofitUtilRobot;
import com.dormelin.JavaBean.newApp.UserHonorListBean;
import com.dormelin.JavaBean.newApp.UserTaskListBean;
import com.dormelin.MyInformation.NoteDialogueActivity;
import com.dormelin.bluetooth.BleManagerReset;
import com.dormelin.util.AppConfig;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** Statics that outlive a test in the shared JVM (private ones: set by reflection), set back for the next test. */
public final class StaticsReset implements TestEnvironmentLifecyclePlugin {
    /**
     * Before every test (a Robolectric plugin, META-INF/services): new default event buses. Robolectric empties the main
     * looper after a test; a bus whose main-thread delivery was queued then keeps its handler marked busy and hands
     * nothing more to onEventMainThread. Also the app's own statics that a new process starts without.
     */
    @Override
    public void onSetupApplicationState() {
        try {
            set(de.greenrobot.event.EventBus.class, "defaultInstance", null);
            set(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
            letTapsThrough(); // the same with ButterKnife's tap guard
            BleManagerReset.drop(); // no link, and no connection poll holding the serial task thread, from an earlier test
            // The Me tab shows these until its own request answers: a list an earlier test's user loaded is not this one's.
            AppConfig.userTaskList = new UserTaskListBean();
            AppConfig.userHonorList = new UserHonorListBean();
            NoteDialogueActivity.isVisible = false; // a chat screen a test left open would take the notes, not count them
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
