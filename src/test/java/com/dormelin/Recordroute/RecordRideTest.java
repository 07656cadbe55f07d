package com.dormelin.Recordroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.DBManager.CarDbHelper;
import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.ble.dao.route.RouteInfo;
import com.dormelin.fragment.MainActivity;
import com.dormelin.login.LoadActivity;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.AppConfig;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.PasswordCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Record tab records a ride from GPS fixes and saves it; the saved routes list shows, opens and deletes rows. */
@RunWith(RobolectricTestRunner.class)
public class RecordRideTest {
    /** A GPS fix at the given place, now. */
    static void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The next screen the app started of that class (others it started on the way are skipped). */
    static Intent next(Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return next;
        }
        return null;
    }

    /** GPS fixes first to last, 0.001° of latitude apart north of the ride's start, each taken by the record service. */
    private static void rideNorth(int first, int last) throws InterruptedException {
        for (int i = first; i <= last; i++) {
            fix(31.2300 + i * 0.001, 121.4700);
            ProgramStart.run(5100); // the record service takes a fix every 5 s
        }
    }

    /**
     * The signed-in user's main window (the one that the load screen opens, or else a new one), its Record tab shown
     * and a ride started there once the service has a fix.
     */
    private static ActivityController<MainActivity> startRide(Intent window) throws InterruptedException {
        CarDbHelper.getInstance(RuntimeEnvironment.getApplication()).createTable(); // as the load screen does at start
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, window).setup();
        MainLooperWait.await(() -> main.get().recordFragment != null, 500); // the window adds its tabs from another thread
        ProgramStart.run(2000);
        main.get().findViewById(R.id.radio_route).performClick();
        rideNorth(0, 0);
        main.get().findViewById(R.id.start).performClick();
        return main;
    }

    @Test
    public void theRecordTabSavesARideAndOpensItsResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BackendServer server = ProgramStart.backend(app);
        try {
            TestUser.signIn(server, "ann@example.com");
            ProgramStart.bindServices(app);
            MainActivity main = startRide(null).get();
            rideNorth(1, 5);
            main.findViewById(R.id.start).performClick();
            ProgramStart.run(500);
            assertEquals(app.getString(R.string.record_has_save_road), ShadowToast.getTextOfLatestToast());

            // The list opens on the saved ride and opens its result.
            Intent list = next(RecordListActivity.class);
            Robolectric.buildActivity(RecordListActivity.class, list).setup();
            Intent result = next(RecordResultActivity.class);
            RecordResultActivity screen = Robolectric.buildActivity(RecordResultActivity.class, result).setup().get();
            assertEquals(app.getString(R.string.inmotion_route) + "-" + list.getLongExtra("Id", 0),
                    ((TextView) screen.findViewById(R.id.titleTx)).getText().toString());
        } finally {
            server.stop();
            TestUser.signOut();
        }
    }

    /** How many points the ride that the app has just saved into that list holds (its list opens on it). */
    private static int savedPoints(String list) {
        RouteInfo saved = new RouteDatabase(RuntimeEnvironment.getApplication(), list).load(next(RecordListActivity.class).getLongExtra("Id", 0));
        return com.dormelin.util.RouteHelper.fromRouteGps(saved.getRouteGps()).size();
    }

    @Test
    public void afterATabRideEndedTheRideScreenRecordsItsOwnRideAndTheTabRidesAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BackendServer server = ProgramStart.backend(app);
        try {
            TestUser.signIn(server, "ann@example.com");
            ProgramStart.bindServices(app);
            recorder(app);
            MainActivity main = startRide(null).get();
            rideNorth(1, 2);
            main.findViewById(R.id.start).performClick(); // End
            ProgramStart.run(500);
            String list = "route" + AppConfig.userData.getUserId();
            assertEquals(2, savedPoints(list));

            // The ride screen, as My missions' route task opens it over the main window, binds the same service.
            ActivityController<RecordActivity> screen = Robolectric.buildActivity(RecordActivity.class).setup();
            rideNorth(3, 3);
            screen.get().findViewById(R.id.start).performClick();
            assertEquals(app.getString(R.string.record_end), ((TextView) screen.get().findViewById(R.id.start)).getText().toString());
            rideNorth(4, 6);
            screen.get().findViewById(R.id.start).performClick();
            ProgramStart.run(500);
            assertEquals(3, savedPoints(list));
            screen.pause().stop().destroy();

            main.findViewById(R.id.start).performClick(); // the tab, a second time
            rideNorth(7, 8);
            main.findViewById(R.id.start).performClick();
            ProgramStart.run(500);
            assertEquals(3, savedPoints(list)); // with the start fix, which the restarted location updates give at once
        } finally {
            server.stop();
            TestUser.signOut();
        }
    }

    /** The app's record service, as the binds of the Record tab reach it (Android creates one at the first bind). */
    static RoadRecordService recorder(Application app) {
        RoadRecordService service = Robolectric.buildService(RoadRecordService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, RoadRecordService.class),
                new ComponentName(app, RoadRecordService.class), service.onBind(new Intent()));
        return service;
    }

    /** Whether the app stopped the record service since the last look. */
    private static boolean recorderStopped(Application app) {
        boolean stopped = false;
        for (Intent stop = shadowOf(app).getNextStoppedService(); stop != null; stop = shadowOf(app).getNextStoppedService()) {
            stopped |= RoadRecordService.class.getName().equals(stop.getComponent().getClassName());
        }
        return stopped;
    }

    /**
     * Closes the window as Android destroys a finished screen, and then the record service (its ride with it) if the
     * window stopped it with no binding left; returns the service that the next bind reaches.
     */
    private static RoadRecordService close(ActivityController<MainActivity> window, RoadRecordService recorder) {
        window.pause().stop().destroy();
        if (!recorderStopped(recorder.getApplication())) {
            return recorder;
        }
        recorder.onDestroy();
        return recorder(recorder.getApplication());
    }

    @Test
    public void aRideGoesOnInTheMainWindowThatTheLoadScreenOpensAndIsSavedWhole() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BackendServer server = ProgramStart.backend(app);
        try {
            TestUser.signIn(server, "ann@example.com");
            ProgramStart.bindServices(app);
            RoadRecordService recorder = recorder(app);
            ActivityController<MainActivity> main = startRide(null);
            rideNorth(1, 3);
            // A unit or a language change, or a sign-in from the guest window: the load screen's exit closes this window and opens another.
            LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
            ProgramStart.run(7000);
            close(main, recorder); // before the next window binds the service
            rideNorth(4, 4); // a fix before the next window binds: the service keeps it, the closed tab gets none
            main = Robolectric.buildActivity(MainActivity.class, shadowOf(load).getNextStartedActivity()).setup();
            ProgramStart.run(2000);
            MainActivity next = main.get();
            next.findViewById(R.id.radio_route).performClick();
            ProgramStart.run(1000);
            assertEquals(app.getString(R.string.record_end), ((TextView) next.findViewById(R.id.start)).getText().toString());
            assertNotEquals("0", ((TextView) next.findViewById(R.id.distance)).getText().toString());
            rideNorth(5, 7);
            next.findViewById(R.id.start).performClick();
            ProgramStart.run(500);
            assertEquals(app.getString(R.string.record_has_save_road), ShadowToast.getTextOfLatestToast());
            assertEquals(7, savedPoints("route" + AppConfig.userData.getUserId()));

            main.pause().stop().destroy(); // with no ride running, the tab's close stops the service
            assertTrue(recorderStopped(app));
        } finally {
            server.stop();
            TestUser.signOut();
        }
    }

    @Test
    public void aSignOutEndsTheRideUnsavedAndTheNextUserRidesIntoHisOwnList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BackendServer server = ProgramStart.backend(app);
        try {
            TestUser.signIn(server, "ann@example.com");
            ProgramStart.bindServices(app);
            RoadRecordService recorder = recorder(app);
            ActivityController<MainActivity> main = startRide(null);
            String annsList = "route" + AppConfig.userData.getUserId();
            rideNorth(1, 3);
            LogoutHelper.logoutAndRestart(main.get()); // the settings' sign-out opens the guest window
            recorder = close(main, recorder);
            ActivityController<MainActivity> guest = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup();
            ProgramStart.run(2000);
            guest.get().findViewById(R.id.radio_route).performClick();
            ProgramStart.run(1000);
            assertEquals(app.getString(R.string.record_start), ((TextView) guest.get().findViewById(R.id.start)).getText().toString());

            String bob = server.addUser("bob@example.com", PasswordCipher.encrypt(TestUser.PASSWORD));
            LoadActivity load = Robolectric.buildActivity(LoadActivity.class, TestUser.signInOnTheLoginScreen("bob@example.com")).setup().get();
            ProgramStart.run(7000); // the load screen's exit closes the guest window and opens his
            close(guest, recorder);
            main = startRide(shadowOf(load).getNextStartedActivity());
            rideNorth(1, 2);
            main.get().findViewById(R.id.start).performClick();
            ProgramStart.run(500);
            assertEquals(2, savedPoints("route" + bob));
            assertEquals(0, new RouteDatabase(app, annsList).routeInfoDao.loadAll().size());
        } finally {
            server.stop();
            TestUser.signOut();
        }
    }

    @Test
    public void theSavedRoutesListShowsOpensAndDeletesRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestUser.signOut();
        // No route yet: the list is empty.
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        assertEquals(0, ((ListView) list.findViewById(R.id.listV)).getAdapter().getCount());

        RouteInfo route = new RouteInfo();
        route.setRouteGps("[]");
        route.setAverageSpeed("12");
        route.setRouteLength(1500);
        route.setRideTime(450);
        new RouteDatabase(app, "route" + AppConfig.userData.getUserId()).insert(route);
        list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.listV);
        assertEquals(1, rows.getAdapter().getCount());
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.detail).performClick();
        assertNotNull(next(RecordResultActivity.class));

        row.findViewById(R.id.bottom_wrapper).performClick(); // the button a swipe shows
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(0, list.routeStore.routeInfoDao.loadAll().size());
    }
}
