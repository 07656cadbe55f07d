/*
 * Checks that the main window starts MainService and that, once the simulated car is paired with
 * its PIN, the window's poll sets DisplayUnits.enabled. The car, the BackendServer and the bound
 * services are set up before the activity is built. Every recorded service start is then gathered
 * and checked. The clock then runs, the car advertises, the first device is picked and the PIN is
 * confirmed. DisplayUnits.enabled is a static shared with the app, so the test clears it, waits
 * for the poll to set it, and cleans up in finally.
 */
package com.dormelin.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dormelin.DBManager.CarDbHelper;
import com.dormelin.MainLooperWait;
import com.dormelin.backend.BackendServer;
import com.dormelin.bluetooth.BleManagerReset;
import com.dormelin.bluetooth.SimulatedCar;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;
import com.dormelin.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The main window's own parts: MainService runs with it, and after the PIN its poll starts the car's heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class MainWindowPartsTest {
    @Test
    public void mainServiceRunsAndThePollStartsTheHeartbeatAfterThePin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The PIN given to the simulated car here is the same one typed into the password dialog
        // further down.
        SimulatedCar car = ProgramStart.car(app, "L8A1B2C3", 246810);
        BackendServer server = ProgramStart.backend(app);
        ProgramStart.bindServices(app);
        CarDbHelper.getInstance(app).createTable(); // as the load screen does at start
        // Starting from false means the later wait can only succeed once something sets the flag
        // after the PIN is confirmed.
        DisplayUnits.enabled = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            MainActivity activity = controller.setup().get();
            List<String> started = new ArrayList<>();
            // Drains every service start Robolectric recorded, not only the latest, so MainService
            // is found whatever else started with it.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
            assertTrue(started.contains(MainService.class.getName()));
            ProgramStart.run(1000);
            car.advertise();
            // Device 0 can only be selected once the dialog is showing, so this waits up to 500 ms
            // for the advertisement to open it.
            MainLooperWait.await(() -> activity.searchDialog.isShowing(), 500);
            activity.searchDialog.onDeviceSelected(0);
            activity.passwordDialog.passwordInput.setText("246810");
            activity.passwordDialog.confirmView.performClick();
            // The flag is set by the poll, so this waits up to 1500 ms rather than checking at
            // once.
            MainLooperWait.await(() -> DisplayUnits.enabled, 1500);
            assertTrue(DisplayUnits.enabled);
        } finally {
            // The window is torn down, the server stopped and the BLE manager dropped before the
            // flag is touched, so nothing from this test is left running.
            controller.pause().stop().destroy();
            server.stop();
            BleManagerReset.drop();
            DisplayUnits.enabled = true; // the poll checks once a second: let it end, it holds AsyncTask's serial thread
            Thread.sleep(1100);
            DisplayUnits.enabled = false;
        }
    }
}
