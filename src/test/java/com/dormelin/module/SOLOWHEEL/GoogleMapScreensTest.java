/*
 * Robolectric tests for the Google-map screens, run against a local BackendServer that setUp
 * starts and fills with six routes owned by bob. The screens are opened through events(), which
 * returns the events hub with its list page and map page. The tests call onConnected(null)
 * themselves before sending any fix(), and they count rendered markers with shownMarkers. tearDown
 * signs the user out and stops the server, so each test starts with a new backend and no one
 * signed in.
 */
package com.dormelin.module.SOLOWHEEL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.Find.EventsListGoogleFragmentActivity;
import com.dormelin.MainLooperWait;
import com.dormelin.Recordroute.RecordListActivity;
import com.dormelin.TestUser;
import com.dormelin.backend.AsUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.ApiUrls;
import com.google.gson.Gson;
import com.google.maps.android.clustering.ClusterManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The Google-map screens: the events map and the cluster demo with the routes the backend holds; the
 * nearby riders map and the ride recording from their Play services connection, which a test makes as
 * Play services would (this host has none).
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleMapScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private String bobId;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0, 0);
        // serverUrl is set before init() so that the endpoint URLs built there use this test's
        // server.
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        bobId = server.addUser("bob@example.com", "x");
        // Worked values: i = 1 to 5 give latitudes 31.2301 to 31.2305 at longitude 121.47, all
        // within 0.0004 degrees, so the map is expected to merge them into one cluster; route 6
        // stays a lone marker. That gives the 2 markers the map tests expect.
        for (int i = 1; i <= 6; i++) { // bob's routes: five starting close together, one in London
            String gps = i < 6 ? "[{\"latitude\":" + (31.23 + i / 10000.0) + ",\"longitude\":121.47}]" : "[{\"latitude\":51.5,\"longitude\":-0.12}]";
            // Gson.toJson of a String quotes and escapes it, so routeGps is sent as a JSON string
            // that holds the point array, not as an array.
            AsUser.call(server, bobId, "api/route_upload", "{\"routeGps\":" + new Gson().toJson(gps) + "}");
            AsUser.call(server, bobId, "api/route_finish", "{\"routeId\":\"" + i + "\",\"routeName\":\"Route " + i + "\"}");
        }
        // Both location permissions are granted up front so the map screens can ask for updates
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        // Signing out stops a user signed in by one test from carrying over into the next.
        TestUser.signOut();
        server.stop();
    }

    /** A fix from the GPS, with the clock moved on by the given time first. */
    private void fix(double latitude, double longitude, long afterMillis) {
        // Moving the shadow clock first gives each fix a later wall time and a later
        // elapsed-realtime stamp, both read from that clock below; the tests space fixes 1000 or
        // 5000 ms apart.
        ShadowSystemClock.advanceBy(Duration.ofMillis(afterMillis));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to registered listeners, and the idle that follows runs
        // whatever they posted, so callers can assert right after the call.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The events hub; its list's answer waits, as over a phone's network, until the first frame has laid out the list page. */
    private EventsListGoogleFragmentActivity events() {
        // The server's lock is held through setup and 100 ms of main-looper time, so the list
        // answer can only come after the first layout.
        synchronized (server) {
            EventsListGoogleFragmentActivity screen = Robolectric.buildActivity(EventsListGoogleFragmentActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen;
        }
    }

    /** Waits for the routes on the cluster manager and returns how many markers show them (single routes and clusters). */
    private static int shownMarkers(ClusterManager<?> routes, int expected) throws InterruptedException {
        // The renderer adds its markers one by one on the main looper: wait for them, then count.
        MainLooperWait.await(() -> routes.getAlgorithm().getItems().size() == 6 && !routes.getClusterMarkerCollection().getMarkers().isEmpty()
                && routes.getMarkerCollection().getMarkers().size() + routes.getClusterMarkerCollection().getMarkers().size() >= expected, 1000);
        // For bob's routes this returns 2: one cluster for the five Shanghai routes plus one
        // single marker for London.
        return routes.getMarkerCollection().getMarkers().size() + routes.getClusterMarkerCollection().getMarkers().size();
    }

    @Test
    public void theEventsMapShowsTheRoutesClustered() throws Exception {
        // One published event makes the list show a data row after its header views.
        AsUser.call(server, bobId, "api/task_publish", "{\"taskName\":\"Harbour loop\",\"address\":\"Pier 1\",\"startTime\":\"2020-01-01 10:00\","
                + "\"endTime\":\"2020-01-01 12:00\"}");
        EventsListGoogleFragmentActivity screen = events();
        ListView list = ((PullToRefreshListView) screen.fragments.get(0).getView().findViewById(R.id.listView)).getRefreshableView();
        MainLooperWait.await(() -> list.getCount() > list.getHeaderViewsCount(), 500);
        // Position getHeaderViewsCount() is the first data row, because the pull-to-refresh list
        // puts its headers before the adapter rows.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Harbour loop", ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
        GoogleMapFragment map = (GoogleMapFragment) screen.fragments.get(1);
        MainLooperWait.await(() -> map.clusterManager != null, 500);
        assertEquals(2, shownMarkers(map.clusterManager, 2));
        // All six routes are kept as items even though only two markers are drawn.
        assertEquals(6, map.routeItems.size());
    }

    @Test
    public void theClusterDemoShowsTheRoutesClustered() throws Exception {
        // The cluster demo loads the same backend routes as the events map, so it expects the same
        // 2 markers.
        ClusteringDemoActivity screen = Robolectric.buildActivity(ClusteringDemoActivity.class).setup().get();
        MainLooperWait.await(() -> screen.clusterManager != null, 500);
        assertEquals(2, shownMarkers(screen.clusterManager, 2));
    }

    @Test
    public void theNearbyMapShowsTheOwnPositionAndTheRidersNearby() throws Exception {
        TestUser.signIn(server, "ann@example.com");
        // Two riders near, their positions reported as their apps' nearby maps report them.
        AsUser.call(server, server.addUser("cy@example.com", "x"), "api/nearbyUsers", "{\"latitude\":31.232,\"longitude\":121.472,\"mapType\":3}");
        AsUser.call(server, bobId, "api/nearbyUsers", "{\"latitude\":31.231,\"longitude\":121.471,\"mapType\":3}");
        EventsListGoogleFragmentActivity events = events();
        GoogleMapFragment eventsMap = (GoogleMapFragment) events.fragments.get(1);
        eventsMap.getView().findViewById(R.id.otherButton).performClick();
        // The intent the button started is passed to buildActivity, so the nearby screen gets the
        // same extras the app would give it.
        Intent nearby = shadowOf(events).getNextStartedActivity();
        NearByGoogleMapActivity screen = Robolectric.buildActivity(NearByGoogleMapActivity.class, nearby).setup().get();
        // Called as Play services would call it once connected; the idle lets its posted setup
        // finish before the first fix arrives.
        screen.onConnected(null);
        shadowOf(Looper.getMainLooper()).idle();
        fix(31.23, 121.47, 1000);
        assertEquals(31.23, screen.currentLocation.latitude, 1e-9);
        MainLooperWait.await(() -> screen.clusterManager.getAlgorithm().getItems().size() == 2, 500);
        assertEquals(2, screen.nearbyUsers.size());
        // Bob's reported point (31.231, 121.471) is nearer the fix at 31.23, 121.47 than cy's
        // (31.232, 121.472), and bob is listed first.
        assertEquals("bob@example.com", screen.nearbyUsers.get(0).getUserName());
    }

    @Test
    public void aRideRecordedOnTheGoogleMapIsSaved() throws Exception {
        ProgramStart.bindServices(app);
        EventsListGoogleFragmentActivity events = events();
        ((GoogleMapFragment) events.fragments.get(1)).getView().findViewById(R.id.closeBtn).performClick();
        Intent record = shadowOf(events).getNextStartedActivity();
        RecordGoogleMapActivity screen = Robolectric.buildActivity(RecordGoogleMapActivity.class, record).setup().get();
        screen.onConnected(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.map != null);
        // A first fix is sent before Start so the recording has a position to begin from.
        fix(31.23, 121.47, 1000);
        screen.startButton.performClick();
        assertEquals(screen.getString(R.string.record_end), screen.startButton.getText().toString());
        for (int i = 1; i <= 5; i++) {
            // Each step adds 0.001 degrees of latitude, about 111 m, so five steps come to about
            // 0.56 km, well above the 0.4 the distance check needs.
            fix(31.23 + i * 0.001, 121.47, 5000);
        }
        // The check is at least 5 rather than exactly 5, so a point taken from the starting fix
        // may also count.
        assertTrue(screen.routePoints.size() >= 5);
        assertTrue(Double.parseDouble(screen.distanceText.getText().toString()) > 0.4);

        // The second tap ends the ride; it saves the route, shows the saved toast and opens the
        // record list.
        screen.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.record_has_save_road), ShadowToast.getTextOfLatestToast());
        assertEquals(RecordListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
