/*
 * Drives the launcher path: LoadActivity starts MainActivity, and the tests then exercise the main
 * window against a BackendServer. startMainWindow follows the load screen to the intent it starts
 * and builds MainActivity from that same intent. until advances ProgramStart's clock in 50 ms
 * steps while a condition stays false. One test checks the default vehicle tab, the car found by
 * its scan and tab switching. The other registers a newer version on the server and checks the
 * update dialog and the view intent its OK button starts.
 */
package com.dormelin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManagerReset;
import com.dormelin.bluetooth.SimulatedCar;
import com.dormelin.login.LoadActivity;
import com.dormelin.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The launcher's start: the load screen opens the main window, whose vehicle tab scans and finds the car. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    /** Follows the load screen to the main window it opens (with the extras it puts). */
    static MainActivity startMainWindow(Application app) throws Exception {
        // Checks for a started activity after each 100 ms of ProgramStart's clock, stopping at the
        // first one or after 200 steps (20 s of clock).
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ProgramStart.run(100);
            next = shadowOf(load).getNextStartedActivity();
        }
        // Only MainActivity is accepted as the load screen's next screen; the intent's extras
        // reach the window built below.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The vehicle fragment is the one shown first, so its visibility marks the window as
        // ready.
        until(() -> main.carFragment.isVisible());
        return main;
    }

    /** Runs the clock on until the condition holds (at most 10 s of it). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // 200 steps of 50 ms give the 10 s limit. The loop returns quietly at the limit, so
        // callers that care assert the condition themselves afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ProgramStart.run(50);
        }
    }

    @Test
    public void theLauncherOpensTheVehicleTabWhoseScanFindsTheCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = ProgramStart.backend(app);
        try {
            // Called before the car is created and again in finally, so this test starts and ends
            // with the BLE manager dropped, whatever ran before it.
            BleManagerReset.drop();
            SimulatedCar car = ProgramStart.car(app, "L8A1B2C3", 246810);
            ProgramStart.bindServices(app);
            MainActivity main = startMainWindow(app);

            ProgramStart.run(1000); // the tabs' first requests are answered
            assertNull(ShadowDialog.getLatestDialog()); // a guest is asked nothing (no "signed in elsewhere")
            assertTrue(((RadioButton) main.findViewById(R.id.radio_solewheel)).isChecked());
            assertTrue(main.carFragment.isVisible());
            assertTrue(main.recordFragment.isHidden());
            car.advertise();
            until(() -> main.searchDialog.isShowing());
            assertTrue(main.searchDialog.isShowing());
            // Entry 0 is the first device the scan listed; its name must be the one the simulated
            // car was created with.
            assertEquals("L8A1B2C3", main.searchDialog.devices.get(0).device.getName());

            // Tapping a radio button switches tabs; each wait is on the target fragment becoming
            // visible.
            main.findViewById(R.id.radio_my).performClick();
            until(() -> main.moreFragment.isVisible());
            assertEquals("Rideway L8 V1.0.0", ((TextView) main.findViewById(R.id.tv_more_app_version)).getText().toString());
            main.findViewById(R.id.radio_route).performClick();
            until(() -> main.recordFragment.isVisible());
            assertTrue(main.recordFragment.isVisible());
        } finally {
            server.stop();
            BleManagerReset.drop();
        }
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndOkOpensItsAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = ProgramStart.backend(app);
        try {
            // Registers a version with a description and download address on the server; the
            // window is expected to offer it after startup.
            server.addVersion("3", "9.9.9", "http://127.0.0.1:8080/app.apk", "Faster pairing");
            ProgramStart.bindServices(app);
            MainActivity main = startMainWindow(app);

            // updateDialog stays null until the version check has answered, so the wait is on its
            // creation, and the following line checks that it is also showing.
            until(() -> main.updateDialog != null);
            assertTrue(main.updateDialog.isShowing());
            assertEquals("Faster pairing", main.description);
            main.updateDialog.confirmView.performClick();
            // OK must start an ACTION_VIEW intent carrying the address from the server's record,
            // and then close the dialog.
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://127.0.0.1:8080/app.apk", view.getDataString());
            assertFalse(main.updateDialog.isShowing());
        } finally {
            server.stop();
        }
    }
}
