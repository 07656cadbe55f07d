package com.dormelin.MyCars;

import com.dormelin.MainLooperWait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.dormelin.MyCars.Check.CheckForL8Activity;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.BleManagerReset;
import com.dormelin.bluetooth.BleStateListener;
import com.dormelin.bluetooth.SimulatedCar;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The vehicle screens against the simulated car (and the backend stand-in for binding). */
@RunWith(RobolectricTestRunner.class)
public class CarScreensTest {
    private Application app;
    private SimulatedCar car;
    /** BleManager holds its listener weakly, as a screen that stays open does. */
    private final BleStateListener listener = new BleStateListener() {
        public void onDisconnected() {
        }

        public void onServicesDiscovered() {
        }
    };

    private static void await(BooleanSupplier done) throws InterruptedException {
        // 1500 steps of 10 ms, as the car features' rig waits.
        MainLooperWait.await(done, 1500);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The feature is set before the BleManager is first made, since that is when Bluetooth
        // support is recorded.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        car = new SimulatedCar(app, "L8A1B2C3", 246810);
        BleManager.getInstance(); // as the app's start makes it: it records Bluetooth support in AppConfig
    }

    @After
    public void tearDown() throws Exception {
        // Without this the next test's getInstance would return the manager still linked to the
        // old car.
        BleManagerReset.drop();
    }

    /** Connects as the car page does: the current car's name is scanned for. */
    private void connect() throws InterruptedException {
        BleManager ble = BleManager.getInstance();
        // getCurrentCar() is dereferenced here, so a current car must already be set; its plate
        // becomes the name scanned for.
        MyApplication.getInstance().getCurrentCar().setPlate(car.name);
        ble.setStateListener(listener);
        ble.scan(true);
        car.advertise();
        await(ble::isConnected);
    }

    @Test
    public void aScannedCarIsPairedWithItsPinAndBoundToTheUser() throws Exception {
        BackendServer server = new BackendServer().start(0, 0);
        ActivityController<SearchDevicesActivity> search = null;
        try {
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            // A fresh user's session token, with the guest flag off, lets the manager screen bind
            // the car to that user.
            AppConfig.token = server.newSession(server.addUser("ann@example.com", "x"));
            AppConfig.isGuest = false;
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            CarManagerActivity manager = Robolectric.setupActivity(CarManagerActivity.class);
            manager.searchButton.performClick();
            // This Intent is kept to hand the search screen's result back to the manager later.
            Intent intent = shadowOf(manager).getNextStartedActivity();
            search = Robolectric.buildActivity(SearchDevicesActivity.class, intent).setup();
            SearchDevicesActivity activity = search.get();
            car.advertise();
            // Idling after the advertisement lets the scan result reach the adapter, so row 0
            // exists.
            shadowOf(Looper.getMainLooper()).idle();
            activity.deviceAdapter.getView(0, null, null).performClick();
            await(() -> activity.pinDialog.isShowing());
            // A wrong PIN must end in the password-error toast while the dialog can be opened
            // again.
            activity.pinDialog.passwordInput.setText("111111");
            activity.pinDialog.confirmView.performClick();
            String refused = activity.getString(R.string.bluetooth_password_error);
            await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(refused, ShadowToast.getTextOfLatestToast());

            activity.deviceAdapter.getView(0, null, null).performClick();
            await(() -> activity.pinDialog.isShowing());
            activity.pinDialog.passwordInput.setText("246810");
            activity.pinDialog.confirmView.performClick();
            await(activity::isFinishing);
            // The right PIN makes the search screen finish with result code 3.
            assertEquals(3, shadowOf(activity).getResultCode());

            // The result is forwarded by hand; the manager then binds the car through the backend
            // and the car list fills.
            shadowOf(manager).receiveResult(intent, 3, null);
            await(() -> !MyApplication.getInstance().getCarList().isEmpty());
            CarData bound = MyApplication.getInstance().getCarList().get(0);
            assertEquals(car.name, bound.getPlate());
            assertEquals(AppConfig.parseSerialNumber(car.serial), bound.getName());
            assertEquals("62", bound.getBrand());
        } finally {
            // The search screen exists only if the code got that far, hence the null check.
            if (search != null) {
                search.destroy();
            }
            // The token is cleared and the server stopped even when an assertion fails.
            AppConfig.token = null;
            server.stop();
        }
    }

    @Test
    public void theNewPinTypedTwiceReachesTheCarAndAMismatchIsRefused() throws Exception {
        connect();
        MotifyPasswordActivity activity = Robolectric.setupActivity(MotifyPasswordActivity.class);
        activity.newPasswordInput.setText("135790");
        activity.confirmPasswordInput.setText("135791");
        activity.findViewById(R.id.confirmButton).performClick();
        assertEquals(activity.getString(R.string.src_pwnotsame), ShadowToast.getTextOfLatestToast());
        // After the mismatch of 135790 and 135791 the car must still hold its first PIN.
        assertEquals(246810, car.pin);

        activity.confirmPasswordInput.setText("135790");
        activity.findViewById(R.id.confirmButton).performClick();
        await(activity::isFinishing);
        // The matching pair must reach the car before the screen finishes.
        assertEquals(135790, car.pin);
    }

    @Test
    public void theSelfCheckCountsTheFaultsTheCarReports() throws Exception {
        // Bits 0 and 2 are set, two faults, so the count must read "2".
        car.faults = 0b101;
        connect();
        // The firmware version is stored under the current car's name before the screen opens.
        new GamePreferences(app, AppConfig.userName).saveVersion(MyApplication.getInstance().getCurrentCar().getName(), "2.1.5");
        CheckVActivity activity = Robolectric.setupActivity(CheckForL8Activity.class);
        TextView count = activity.findViewById(R.id.circleTv);
        Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
        activity.findViewById(R.id.roundProgressBar).performClick();
        // The same one-second gap is needed before the skip tap.
        Thread.sleep(1100);
        activity.findViewById(R.id.skipTv).performClick();
        // The confirm title view stays null until the check ends, so its creation marks the
        // result.
        await(() -> activity.confirmTitleView != null);
        assertEquals("2", count.getText().toString());

        activity.confirmButtonView.performClick();
        assertEquals(2, shadowOf(activity).getResultCode());
        // The default of -1 would show the error id extra missing; 0 is required.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("mErrorId", -1));
    }
}
