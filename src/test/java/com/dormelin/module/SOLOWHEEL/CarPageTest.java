/*
 * Drives the main window's vehicle tab under Robolectric on a 360 by 640 dp xhdpi screen, with a
 * simulated car of serial "L8A1B2C3" guarded by PIN 246810 and a local backend. setUp grants
 * location permissions, starts the backend, the car and the bound services, creates the car table,
 * signs in and resets statics that would carry over between tests. tearDown destroys the main
 * window, stops the server, signs out, clears the session and resets the same statics. Tests open
 * the window with start, link the car with pick, then read the dashboard, the function page, the
 * feature grid and the server's stored statistics and positions.
 */
package com.dormelin.module.SOLOWHEEL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dormelin.DBManager.CarDbHelper;
import com.dormelin.MyCars.CarData;
import com.dormelin.MyCars.CarManagerActivity;
import com.dormelin.MyCars.FirmwareUpgrade.FirmwareUpgradeActivity;
import com.dormelin.MyCars.Map.FindCarActivity;
import com.dormelin.MyCars.MaxSpeedNoticeActivity;
import com.dormelin.MyCars.MyCarControlActivity;
import com.dormelin.MyCars.SearchDevicesActivity;
import com.dormelin.MyCars.V5TurnZeroCaliActivity;
import com.dormelin.MyCars.lightSettingForL8.LightSettingForL8Activity;
import com.dormelin.StaticsReset;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.BleManagerReset;
import com.dormelin.bluetooth.SimulatedCar;
import com.dormelin.fragment.MainActivity;
import com.dormelin.login.LoadActivity;
import com.dormelin.module.Cars.CarFunctionFragmentOld;
import com.dormelin.module.Cars.CarSettingFragment;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;
import com.dormelin.module.SOLOWHEEL.device.WheelDataHelper;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.AppConfig;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.MyApplication;
import com.dormelin.util.PasswordInputDialog;
import com.dormelin.util.YesNoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The vehicle tab from the main window, against the backend stand-in and the simulated car. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CarPageTest {
    /**
     * This is the car's PIN. Tests type it as a string and compare it with the int that
     * GamePreferences stores.
     */
    private static final int PIN = 246810;
    private Application app;
    private BackendServer server;
    private SimulatedCar car;
    /**
     * The serial number parsed from the car's serial; the server keeps statistics and positions
     * under it.
     */
    private String sn;
    private String userId;
    /**
     * Set by start and destroyed in tearDown. Tests that replace the window reassign it, so the
     * newest window is the one torn down.
     */
    private ActivityController<MainActivity> main;

    /** Waits for the car, the backend and the screen, the main looper's clock moving on with real time (layout passes need it). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 1500 rounds, about 15 s of real time. Each round moves the looper clock on
        // by 10 ms, then sleeps 10 ms so the car's and server's threads can progress. A timeout
        // returns quietly, so callers assert after the wait.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Location permissions are granted up front, so neither the location client nor find car
        // stops at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server = ProgramStart.backend(app);
        car = ProgramStart.car(app, "L8A1B2C3", PIN);
        ProgramStart.bindServices(app);
        CarDbHelper.getInstance(app).createTable(); // as the load screen does at start
        sn = AppConfig.parseSerialNumber(car.serial);
        userId = TestUser.signIn(server, "ann@example.com");
        // Statics that outlive a test: the Retrofit client keeps its base address, the data helper its link,
        // ButterKnife its tap guard when the reset it posted never ran.
        StaticsReset.newRetrofitClients();
        StaticsReset.set(WheelDataHelper.class, "bleConnection", BleManager.getInstance());
        // The data helper gets the current BleManager and a fresh request channel, replacing
        // whatever an earlier test's link left there.
        StaticsReset.set(WheelDataHelper.class, "bleChannel", BleManager.getInstance().addRequest());
        StaticsReset.letTapsThrough();
    }

    @After
    public void tearDown() throws Exception {
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
        TestUser.signOut();
        // The session, display units, Retrofit clients and tap guard are static, so they are reset
        // after every test as well.
        MyApplication.getInstance().clearSession();
        DisplayUnits.enabled = false;
        StaticsReset.newRetrofitClients();
        StaticsReset.letTapsThrough();
        BleManagerReset.drop();
    }

    /** The main window as the load screen opens it, with the vehicle tab shown. */
    private MainActivity start() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // The wait needs both conditions: the car fragment visible and its functionFragment
        // created. Tests read views of both right afterwards.
        await(() -> activity.carFragment.isVisible() && activity.carFragment.functionFragment != null);
        return activity;
    }

    /** The car's row in the scan dialog is tapped and the PIN typed into the prompt that follows. */
    private void pick(MainActivity activity, String pin) throws InterruptedException {
        // Each pick makes the car advertise again, and the wait expects exactly one row in the
        // scan dialog.
        car.advertise();
        await(() -> activity.searchDialog.isShowing() && activity.searchDialog.adapter.getCount() == 1);
        ListView rows = activity.searchDialog.findViewById(R.id.lv_solowheel_device);
        // Clicking the adapter's row view at position 0 picks the car; the PIN prompt is then the
        // latest dialog.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        PasswordInputDialog prompt = (PasswordInputDialog) ShadowDialog.getLatestDialog();
        // The PIN is typed as given, so an empty string reaches the prompt's own check.
        prompt.passwordInput.setText(pin);
        prompt.confirmView.performClick();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void onePinLinksTheCarAndTheDashboardShowsItsData() throws Exception {
        car.speed = 12;
        car.odometer = 1234;
        MainActivity activity = start();
        CarFragment page = activity.carFragment;

        // Three picks run in turn. An empty PIN is refused at once with a toast. A wrong PIN is
        // refused only after the car answers, so that toast is awaited. Only the real PIN links
        // the car.
        pick(activity, "");
        assertEquals(activity.getString(R.string.bluetooth_password_null), ShadowToast.getTextOfLatestToast());
        pick(activity, "111111");
        String refused = activity.getString(R.string.bluetooth_password_error);
        await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        pick(activity, String.valueOf(PIN));
        // The wait ends when battery 80% and speed 12 from the car's readings reach the dashboard.
        await(() -> text(activity, R.id.tv_car_battery).equals("80%") && text(activity, R.id.tv_speed).startsWith("12"));
        assertEquals("80%", text(activity, R.id.tv_car_battery));
        // An odometer of 1234 is shown as 123.4, and max speed so far is the current 12, shown as
        // 12.0.
        assertTrue(text(activity, R.id.tv_car_travelled).startsWith("123.4"));
        assertTrue(text(activity, R.id.tv_car_max_speed).startsWith("12.0"));
        // After a good PIN the password dialog is no longer shown, and the PIN is stored for this
        // user under sn.
        assertFalse(ShadowDialog.getShownDialogs().contains(page.passwordDialog));
        assertEquals(PIN, new GamePreferences(app, AppConfig.userName).getPassword(sn));

        // Locking is refused with a toast while the car moves at 12. Once speed 0 reaches the
        // dashboard, the same tap locks the car.
        activity.findViewById(R.id.tv_car_lock).performClick();
        assertEquals(activity.getString(R.string.mycar_main_drive_lock), ShadowToast.getTextOfLatestToast());
        car.speed = 0;
        await(() -> text(activity, R.id.tv_speed).startsWith("0"));
        activity.findViewById(R.id.tv_car_lock).performClick();
        await(() -> car.locked);
        assertTrue(car.locked);
    }

    @Test
    public void theLinkAndThePositionUploadOutliveTheMainWindowThatTheLoadScreenReplacesAndASignOutEndsThem() throws Exception {
        car.speed = 12;
        MainActivity activity = start();
        pick(activity, String.valueOf(PIN));
        await(() -> text(activity, R.id.tv_speed).startsWith("12"));
        // A sign-in, a registration, a unit or a language change: the load screen's exit closes this window and opens another.
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // run(7000) plays out the load screen's exit, which leaves the old window finishing.
        ProgramStart.run(7000);
        assertTrue(activity.isFinishing());
        main.pause().stop().destroy(); // as Android destroys a finished screen, before the next one is created
        // The new window is built from the intent the load screen started.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(load).getNextStartedActivity()).setup();
        MainActivity next = main.get();
        car.speed = 7.5; // the new window shows the car's own data, with no picker and no PIN
        await(() -> next.carFragment.isVisible() && text(next, R.id.tv_speed).startsWith("7.5"));
        assertTrue(text(next, R.id.tv_speed).startsWith("7.5"));
        // The BLE link stays up across the window swap, and no scan dialog is shown.
        assertTrue(BleManager.getInstance().isConnected());
        assertFalse(next.searchDialog.isShowing());
        ride(10); // the phone's positions are still uploaded, in a batch under the car's sn
        await(() -> server.carArea.positions(sn).size() == 10);
        assertEquals(10, server.carArea.positions(sn).size());

        LogoutHelper.logoutAndRestart(next); // the settings' sign-out
        // The sign-out both disconnects the car and stops the location client.
        assertFalse(BleManager.getInstance().isConnected());
        assertFalse(MyApplication.getInstance().locationClient.isStarted());
    }

    /** Find car opened on the car, as its feature's tile opens it. */
    private ActivityController<FindCarActivity> findCar(CarData listed) throws InterruptedException {
        ActivityController<FindCarActivity> find = Robolectric.buildActivity(FindCarActivity.class,
                new Intent(app, FindCarActivity.class).putExtra(AppConfig.EXTRA_CAR_DATA, listed)).setup();
        // Returns only once MyApplication has a locationHandler, or the wait runs out.
        await(() -> MyApplication.getInstance().locationHandler != null); // the map is ready and the screen asks for a fix
        return find;
    }

    /** Find car closed with its back button. */
    private static void close(ActivityController<FindCarActivity> find) {
        // The back button runs the screen's own close path before the controller destroys it.
        find.get().findViewById(R.id.backBtn).performClick();
        find.pause().stop().destroy();
    }

    @Test
    public void findCarLeavesThePhonesFixesOnOnlyForALink() throws Exception {
        car.speed = 12;
        // A type 62 car is added to the app's car list, so find car has a listed car to open on.
        CarData listed = listed("62");
        MainActivity activity = start();
        close(findCar(listed));
        ride(12); // no car linked: the phone's positions are not the car's
        assertEquals(0, server.carArea.positions(sn).size());
        // Opening and closing find car with no link leaves the location client stopped.
        assertFalse(MyApplication.getInstance().locationClient.isStarted());

        // The map is opened, the car is linked while it is open, and then the map is closed; the
        // ride after it must still be uploaded.
        ActivityController<FindCarActivity> find = findCar(listed); // the car is linked while the map is open
        pick(activity, String.valueOf(PIN));
        await(() -> text(activity, R.id.tv_speed).startsWith("12"));
        close(find);
        ride(10); // the link's ride: its positions are uploaded under the car's sn
        await(() -> server.carArea.positions(sn).size() == 10);
        assertEquals(10, server.carArea.positions(sn).size());
        close(findCar(listed)); // opened and closed on the linked car
        ride(10);
        // Another open and close of find car on the linked car, followed by 10 more fixes, brings
        // the count from 10 to 20.
        await(() -> server.carArea.positions(sn).size() == 20);
        assertEquals(20, server.carArea.positions(sn).size());
    }

    /** The phone's network fixes, 10 s apart, as the location client asks for them on a ride. */
    private void ride(int fixes) {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < fixes; i++) {
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            // Each fix lies 0.001 degrees north of the last, starting at 31.23, so fix 3 is at
            // 31.233, at a fixed longitude of 121.47.
            fix.setLatitude(31.23 + i * 0.001);
            fix.setLongitude(121.47);
            fix.setTime(System.currentTimeMillis());
            // Both the wall time and the elapsed realtime are set, since a Location carries both.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            // After each fix the main looper clock moves on 10 s, the spacing between fixes.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        }
    }

    /** A car of the user's list, as the load screen leaves it: the owner's, of the given type. */
    private CarData listed(String type) {
        CarData listed = new CarData();
        // The name is sn, the plate and color are the car's name, the create and update times are
        // "1" and "4", and the brand holds the type.
        listed.setName(sn);
        listed.setCarId("1");
        listed.setBrand(type);
        listed.setPlate(car.name);
        listed.setColor(car.name);
        listed.setCreateTime("1");
        listed.setUpdateTime("4");
        // The car is added to MyApplication's car list and returned, so a test can still change
        // it, as with setBrightness.
        MyApplication.getInstance().getCarList().add(listed);
        return listed;
    }

    @Test
    public void theLinkOffersNewerFirmwareAndUploadsTheRideAndThePhonesPositions() throws Exception {
        // Firmware 2.2.0 is registered for type 62, with no page served at its URL; only the offer
        // dialog is checked.
        server.carArea.addFirmware("62", "2.2.0", "http://127.0.0.1:8080/l8.bin", "");
        car.odometer = 1234;
        listed("62");
        MainActivity activity = start();
        CarFragment page = activity.carFragment;
        pick(activity, String.valueOf(PIN));
        // Both follow the link: the firmware offer dialog and the first statistics upload.
        await(() -> page.firmwareDialog.isShowing() && !server.carArea.statistics(sn).isEmpty());
        assertEquals(activity.getString(R.string.firmware_checkUpdate_title), page.firmwareDialog.titleView.getText().toString());
        // mileageTotal carries the odometer of 1234 as 123.4.
        assertEquals("123.4", server.carArea.statistics(sn).get(0).get("mileageTotal").getAsString());

        ride(10);
        await(() -> server.carArea.positions(sn).size() == 10);
        assertEquals(10, server.carArea.positions(sn).size());
        // Latitudes from 31.23 upward are north, so latitudeDir is "N".
        assertEquals("N", server.carArea.positions(sn).get(0).get("latitudeDir").getAsString());
    }

    /** Page 1 of the car page, as the dashboard's button opens it. */
    private Fragment functionPage(CarFragment page) {
        // otherButton on the dashboard's speed fragment pages to the function page. Idling lets
        // the page settle before fragment 1 is read.
        page.speedFragment.baseView.findViewById(R.id.otherButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page.fragments.get(1);
    }

    @Test
    public void theFunctionPageShowsTheCarsLimitAndSetsItUpToTheCap() throws Exception {
        MainActivity activity = start();
        pick(activity, String.valueOf(PIN));
        // The wait ends once the car has accepted the PIN and the current car's brand is "62",
        // after which the function page is opened to read the limit.
        await(() -> car.authorized && "62".equals(MyApplication.getInstance().getCurrentCar().getBrand()));
        View functions = functionPage(activity.carFragment).getView();
        TextView limit = functions.findViewById(R.id.speedMaxTextView);
        // 20.0 is the car's limit before any change.
        await(() -> limit.getText().toString().equals("20.0"));
        assertEquals("20.0", limit.getText().toString());

        SeekBar bar = functions.findViewById(R.id.sb_car_speed);
        // The listener is driven by hand, in the order a drag would call it: start tracking,
        // progress 35, stop tracking. The car's limit becomes 30, not 35, and the text shows 30.0.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(35);
        drag.onStopTrackingTouch(bar);
        await(() -> car.speedLimit == 30);
        assertEquals(30, car.speedLimit);
        assertEquals("30.0", limit.getText().toString());
    }

    @Test
    public void theFeatureGridListsTheFeaturesAndOnlyAPaidOneOpens() throws Exception {
        server.grantCarFeature(userId, 1);
        MainActivity activity = start();
        RecyclerView grid = functionPage(activity.carFragment).getView().findViewById(R.id.rv_car_function);
        // The holder at position 1 is awaited as well, because the test taps positions 0 and 1.
        await(() -> grid.getAdapter().getItemCount() == 9 && grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals(9, grid.getAdapter().getItemCount());
        TextView remote = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView);
        assertEquals("Remote control", remote.getText().toString());

        // The unpaid feature at position 1 opens the need-buy dialog, while position 0, Remote
        // control, starts MyCarControlActivity.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llayout).performClick();
        assertEquals(activity.getString(R.string.function_need_buy),
                ((YesNoDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llayout).performClick();
        assertEquals(MyCarControlActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remoteDriveRunsOverTheCarPage() throws Exception {
        server.grantCarFeature(userId, 1);
        MainActivity activity = start();
        pick(activity, String.valueOf(PIN));
        await(() -> car.authorized && "62".equals(MyApplication.getInstance().getCurrentCar().getBrand()));
        RecyclerView grid = functionPage(activity.carFragment).getView().findViewById(R.id.rv_car_function);
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llayout).performClick();
        // The control screen is built on top of the main window, which stays alive, so both exist
        // while the car is driven.
        ActivityController<MyCarControlActivity> drive = Robolectric.buildActivity(MyCarControlActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        TextView start = drive.get().findViewById(R.id.turnOnTv);
        start.performClick();
        String stop = activity.getString(R.string.mycar_control_stop);
        // The screen's replies show the car in remote control; the car page beneath takes none of them.
        await(() -> car.remote && stop.equals(start.getText().toString()));
        assertEquals(stop, start.getText().toString());
        start.performClick();
        // A second tap on the same button ends remote control.
        await(() -> !car.remote);
        assertFalse(car.remote);
        drive.destroy();
    }

    /** The car manager's add-car screen: the advertising car is picked, its PIN typed, the screen finishes and hands the manager its result. */
    private ActivityController<SearchDevicesActivity> bindOnTheAddScreen(Activity manager) throws InterruptedException {
        manager.findViewById(R.id.searchBtn).performClick();
        Intent adding = shadowOf(manager).getNextStartedActivity();
        // The add-car screen is built from the intent that searchBtn started.
        ActivityController<SearchDevicesActivity> search = Robolectric.buildActivity(SearchDevicesActivity.class, adding).setup();
        car.advertise();
        ListView found = search.get().findViewById(R.id.listview);
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // The found row's view is clicked directly rather than through the list.
        found.getAdapter().getView(0, null, found).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PasswordInputDialog);
        PasswordInputDialog prompt = (PasswordInputDialog) ShadowDialog.getLatestDialog();
        prompt.passwordInput.setText(String.valueOf(PIN));
        prompt.confirmView.performClick();
        await(search.get()::isFinishing);
        // Once the add screen finishes, its result code 3 is handed to the manager by hand with
        // receiveResult.
        shadowOf(manager).receiveResult(adding, 3, null);
        return search;
    }

    @Test
    public void aCarAddedOnItsLinkShowsItsFirmwareAndTakesANewerOne() throws Exception {
        // 301 bytes: bytes 0 to 299 are i * 13 cut to a byte (byte 20 is 260, which becomes 4),
        // and byte 300 is the XOR of those 300.
        byte[] firmware = new byte[301];
        for (int i = 0; i < 300; i++) {
            firmware[i] = (byte) (i * 13);
            firmware[300] ^= firmware[i];
        }
        // The bytes are served at the URL the offer names, so car.upload must equal them byte for
        // byte, check byte included.
        server.addPage("firmware/l8.bin", "application/octet-stream", firmware);
        server.carArea.addFirmware("62", "9.9.9", server.baseUrl() + "firmware/l8.bin", "");
        MainActivity activity = start();
        activity.findViewById(R.id.iv_start).performClick();
        // The main window is paused and stopped while the car manager covers it.
        main.pause().stop();
        Activity manager = Robolectric.buildActivity(CarManagerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        bindOnTheAddScreen(manager);
        ListView cars = manager.findViewById(R.id.listView1);
        await(() -> cars.getAdapter().getCount() == 1);
        cars.getAdapter().getView(0, null, cars).performClick(); // the car made current, the link kept
        // When the main window comes back, the wait is for the current car's note to hold the
        // car's firmware, 2.1.5.
        main.restart().resume();
        await(() -> "2.1.5".equals(MyApplication.getInstance().getCurrentCar().getNote()));

        functionPage(activity.carFragment).getView().findViewById(R.id.firmwareUpgradeLinearLayout).performClick();
        Activity screen = Robolectric.buildActivity(FirmwareUpgradeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView offered = screen.findViewById(R.id.versionTextView);
        // The screen offers the server's 9.9.9 and shows 2.1.5 as the current version.
        await(() -> "9.9.9".equals(offered.getText().toString()));
        assertEquals(screen.getString(R.string.layout_currentver) + "2.1.5", ((TextView) screen.findViewById(R.id.currentversion)).getText().toString());
        screen.findViewById(R.id.upgradeLinearLayout).performClick();
        TextView state = screen.findViewById(R.id.upgradeTextView);
        // firmware_sent in the state text marks the end of the transfer, and only then is the
        // car's upload compared.
        await(() -> screen.getString(R.string.firmware_sent).equals(state.getText().toString()));
        assertArrayEquals(firmware, car.upload);
    }

    @Test
    public void aCarBoundOnTheAddScreenLinksFromTheMainWindowOnceTheFinishedScreensAreGone() throws Exception {
        car.speed = 12;
        server.grantCarFeature(userId, 1);
        MainActivity activity = start();
        activity.findViewById(R.id.iv_start).performClick();
        main.pause().stop();
        ActivityController<CarManagerActivity> manager = Robolectric.buildActivity(CarManagerActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        bindOnTheAddScreen(manager.get()).pause().stop().destroy(); // Android destroys the finished add-car screen
        // Back closes the manager, which is destroyed before the main window resumes.
        manager.get().findViewById(R.id.backBtn).performClick();
        manager.pause().stop().destroy();
        main.restart().resume();

        // The car bound on the add screen still needs a scan and PIN from the main window before
        // the dashboard shows it.
        pick(activity, String.valueOf(PIN));
        await(() -> text(activity, R.id.tv_speed).startsWith("12"));
        assertTrue(text(activity, R.id.tv_speed).startsWith("12"));

        RecyclerView grid = functionPage(activity.carFragment).getView().findViewById(R.id.rv_car_function);
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llayout).performClick();
        // The remote control screen is opened and torn down at once, before the car goes away.
        Robolectric.buildActivity(MyCarControlActivity.class, shadowOf(activity).getNextStartedActivity()).setup().pause().stop().destroy();
        BleManager.getInstance().disconnect(); // the car goes out of reach, then comes back
        car.speed = 8;
        // The same pick links the car again, and the dashboard follows its new speed of 8.
        pick(activity, String.valueOf(PIN));
        await(() -> text(activity, R.id.tv_speed).startsWith("8"));
        assertTrue(text(activity, R.id.tv_speed).startsWith("8"));
    }

    @Test
    public void theQuickButtonsFollowTheLinkedCarsType() throws Exception {
        MainActivity activity = start();
        RecyclerView strip = activity.findViewById(R.id.rv_car_speed_button);
        // Before any link the strip has three buttons, and the second is the mode button.
        await(() -> strip.getChildCount() == 3);
        assertEquals(activity.getString(R.string.mycar_main_mode), label(strip, 1));

        pick(activity, String.valueOf(PIN));
        String lights = activity.getString(R.string.mycar_function_lightSetting);
        // After the link the third button becomes light setting and the first reads connected;
        // tapping the third opens the light setting screen.
        await(() -> lights.equals(label(strip, 2)));
        assertEquals(activity.getString(R.string.mycar_main_connected), label(strip, 0));
        strip.getChildAt(2).performClick();
        assertEquals(LightSettingForL8Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** While the car moves, the dashboard's and the strip's light buttons offer what the lamp is not, and switch it. */
    @Test
    public void theHeadlightButtonsFollowTheLampWhileTheCarMoves() throws Exception {
        car.speed = 12;
        MainActivity activity = start();
        pick(activity, String.valueOf(PIN));
        await(() -> text(activity, R.id.tv_speed).startsWith("12"));
        String on = activity.getString(R.string.turn_on_light);
        RecyclerView strip = activity.findViewById(R.id.rv_car_speed_button);
        // The lamp starts off, so both the dashboard's and the strip's light buttons offer to turn
        // it on.
        assertEquals(on, text(activity, R.id.tv_car_head_light));
        activity.findViewById(R.id.tv_car_head_light).performClick();
        // The dashboard tap turns the lamp on, and the strip's second button changes to turn off.
        await(() -> car.headLamp && activity.getString(R.string.turn_off_light).equals(label(strip, 1)));
        assertTrue(car.headLamp);
        strip.getChildAt(1).performClick();
        // The strip tap turns the lamp off, and both buttons return to offering turn on.
        await(() -> !car.headLamp && on.equals(text(activity, R.id.tv_car_head_light)));
        assertFalse(car.headLamp);
        assertEquals(on, label(strip, 1));
    }

    private static String label(RecyclerView strip, int position) {
        // Children are read by layout position, so the strip must already be laid out.
        return ((TextView) strip.getChildAt(position).findViewById(R.id.textView)).getText().toString();
    }

    private static String texts(Fragment page, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            // Each text is followed by one space, so five values end in a space, as the asserts
            // expect.
            shown.append(((TextView) page.getView().findViewById(id)).getText()).append(' ');
        }
        return shown.toString();
    }

    @Test
    public void aV8HasTheOldFunctionPageWithTheCarsReadings() throws Exception {
        car.type = 80;
        car.voltage = 7960; // 79.6 V
        car.current = 250; // 2.5 A
        car.speed = 12; // in the V8's own units, as the dashboard reads them
        listed("80");
        MainActivity activity = start();
        pick(activity, String.valueOf(PIN));
        await(() -> car.authorized && BleManager.getInstance().isConnected());
        Fragment old = functionPage(activity.carFragment);
        // A type 80 car gets CarFunctionFragmentOld on page 1.
        assertTrue(old instanceof CarFunctionFragmentOld);
        int[] rows = {R.id.tv_battery_percent, R.id.tv_battery_voltage, R.id.tv_motor_power, R.id.tv_firmware_version, R.id.tv_hardware_version};
        // Battery, voltage, power, firmware and hardware versions in one string; a voltage of 7960
        // shows as 79V.
        await(() -> texts(old, rows).equals("80% 79V 197W 2.1.5 1.0.3 "));
        assertEquals("80% 79V 197W 2.1.5 1.0.3 ", texts(old, rows));
        assertTrue(text(activity, R.id.tv_speed).startsWith("12"));
        car.battery = 64; // the rows follow the car
        await(() -> texts(old, rows).startsWith("64%"));
        assertEquals("64% 79V 197W 2.1.5 1.0.3 ", texts(old, rows));
        // The metric label shows km.
        assertEquals(activity.getString(R.string.km), ((TextView) old.getView().findViewById(R.id.tv_metric)).getText().toString());
        old.getView().findViewById(R.id.ll_calibrate).performClick();
        Intent calibrate = shadowOf(activity).getNextStartedActivity();
        assertEquals(V5TurnZeroCaliActivity.class.getName(), calibrate.getComponent().getClassName());

        // Forward correction waits for the car off the UI thread: the tap returns at once.
        V5TurnZeroCaliActivity calibration = Robolectric.buildActivity(V5TurnZeroCaliActivity.class, calibrate).setup().get();
        View correct = calibration.findViewById(R.id.car_forward_correction);
        correct.performClick();
        // The button is not clickable right after the tap, and becomes clickable again when
        // correction ends, with the success toast.
        assertFalse(correct.isClickable());
        await(correct::isClickable);
        assertEquals(calibration.getString(R.string.car_correct_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anL6HasTheSettingsPageWhoseSwitchesWriteOnceTheStatusIsRead() throws Exception {
        car.type = 60;
        car.lights = 1;
        // The type 60 car starts with its light on, and its listed entry has brightness 30.
        listed("60").setBrightness(30);
        MainActivity activity = start();
        pick(activity, String.valueOf(PIN));
        await(() -> car.authorized && BleManager.getInstance().isConnected());
        Fragment settings = functionPage(activity.carFragment);
        // A type 60 car gets CarSettingFragment on page 1, and its limit shows without decimals as
        // 20.
        assertTrue(settings instanceof CarSettingFragment);
        TextView limit = settings.getView().findViewById(R.id.speedMaxTextView);
        await(() -> limit.getText().toString().equals("20"));
        ToggleButton light = settings.getView().findViewById(R.id.lightToggleButton);
        assertTrue(light.isChecked()); // the car's light as it is
        car.speedLimit = 22;
        settings.setUserVisibleHint(true); // the page shown again reads the car again and leaves its light
        await(() -> limit.getText().toString().equals("22"));
        assertTrue(light.isChecked());
        // Reading the status again leaves the car's lights at 1.
        assertEquals(1, car.lights);
        // Once the status is read, tapping the light toggle writes lights 0, and the lock toggle
        // locks the car.
        light.performClick();
        await(() -> car.lights == 0);
        assertEquals(0, car.lights);
        settings.getView().findViewById(R.id.lockToggleButton).performClick();
        await(() -> car.locked);
        assertTrue(car.locked);

        ((SeekBar) settings.getView().findViewById(R.id.speedMaxSeekBar)).setProgress(28);
        // Setting progress 28 starts the max-speed notice screen and leaves the bar at 25.
        assertEquals(MaxSpeedNoticeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(25, ((SeekBar) settings.getView().findViewById(R.id.speedMaxSeekBar)).getProgress());
    }
}
