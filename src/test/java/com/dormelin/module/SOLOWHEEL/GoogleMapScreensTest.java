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

import com.dormelin.Find.EventsListGoogleFragmentActivity;
import com.dormelin.MainLooperWait;
import com.dormelin.Recordroute.RecordListActivity;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.ApiUrls;
import com.google.maps.android.clustering.ClusterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The Google-map screens: the events map (job 21) and the cluster demo (job 24) with the routes the backend holds; the
 * nearby riders map (job 22) and the ride recording (job 23) from their Play services connection, which a test makes as
 * Play services would (this host has none).
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleMapScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0, 0);
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        for (int i = 1; i <= 5; i++) {
            server.soloWheel.addRoute(i, 31.23 + i / 10000.0, 121.47); // five close together
        }
        server.soloWheel.addRoute(6, 51.5, -0.12);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        TestUser.signOut();
        server.stop();
    }

    /** A fix from the GPS, with the clock moved on by the given time first. */
    private void fix(double latitude, double longitude, long afterMillis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(afterMillis));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the routes on the cluster manager and returns how many markers show them (single routes and clusters). */
    private static int shownMarkers(ClusterManager<?> routes) throws InterruptedException {
        MainLooperWait.await(() -> routes.getAlgorithm().getItems().size() == 6
                && !routes.getClusterMarkerCollection().getMarkers().isEmpty(), 1000);
        return routes.getMarkerCollection().getMarkers().size() + routes.getClusterMarkerCollection().getMarkers().size();
    }

    @Test
    public void theEventsMapShowsTheRoutesClustered() throws Exception {
        EventsListGoogleFragmentActivity screen = Robolectric.buildActivity(EventsListGoogleFragmentActivity.class).setup().get();
        GoogleMapFragment map = (GoogleMapFragment) screen.fragments.get(1);
        MainLooperWait.await(() -> map.clusterManager != null, 500);
        assertEquals(2, shownMarkers(map.clusterManager));
        assertEquals(6, map.routeItems.size());
    }

    @Test
    public void theClusterDemoShowsTheRoutesClustered() throws Exception {
        ClusteringDemoActivity screen = Robolectric.buildActivity(ClusteringDemoActivity.class).setup().get();
        MainLooperWait.await(() -> screen.clusterManager != null, 500);
        assertEquals(2, shownMarkers(screen.clusterManager));
    }

    @Test
    public void theNearbyMapShowsTheOwnPositionAndTheRidersNearby() throws Exception {
        TestUser.signIn(server, "ann@example.com");
        // nearbyUsers is another area's request: the test answers it with two riders
        server.addPage("api/nearbyUsers", "application/json", ("{\"code\":\"N00000\",\"message\":\"ok\",\"data\":["
                + "{\"userId\":\"2\",\"userName\":\"bob\",\"latitude\":31.231,\"longitude\":121.471},"
                + "{\"userId\":\"3\",\"userName\":\"cy\",\"latitude\":31.232,\"longitude\":121.472}]}").getBytes(StandardCharsets.UTF_8));
        EventsListGoogleFragmentActivity events = Robolectric.buildActivity(EventsListGoogleFragmentActivity.class).setup().get();
        GoogleMapFragment eventsMap = (GoogleMapFragment) events.fragments.get(1);
        eventsMap.getView().findViewById(R.id.otherButton).performClick();
        Intent nearby = shadowOf(events).getNextStartedActivity();
        NearByGoogleMapActivity screen = Robolectric.buildActivity(NearByGoogleMapActivity.class, nearby).setup().get();
        screen.onConnected(null);
        shadowOf(Looper.getMainLooper()).idle();
        fix(31.23, 121.47, 1000);
        assertEquals(31.23, screen.currentLocation.latitude, 1e-9);
        MainLooperWait.await(() -> screen.clusterManager.getAlgorithm().getItems().size() == 2, 500);
        assertEquals(2, screen.nearbyUsers.size());
        assertEquals("bob", screen.nearbyUsers.get(0).getUserName());
    }

    @Test
    public void aRideRecordedOnTheGoogleMapIsSaved() throws Exception {
        ProgramStart.bindServices(app);
        EventsListGoogleFragmentActivity events = Robolectric.buildActivity(EventsListGoogleFragmentActivity.class).setup().get();
        ((GoogleMapFragment) events.fragments.get(1)).getView().findViewById(R.id.closeBtn).performClick();
        Intent record = shadowOf(events).getNextStartedActivity();
        RecordGoogleMapActivity screen = Robolectric.buildActivity(RecordGoogleMapActivity.class, record).setup().get();
        screen.onConnected(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.map != null);
        fix(31.23, 121.47, 1000);
        screen.startButton.performClick();
        assertEquals(screen.getString(R.string.record_end), screen.startButton.getText().toString());
        for (int i = 1; i <= 5; i++) {
            fix(31.23 + i * 0.001, 121.47, 5000);
        }
        assertTrue(screen.routePoints.size() >= 5);
        assertTrue(Double.parseDouble(screen.distanceText.getText().toString()) > 0.4);

        screen.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.record_has_save_road), ShadowToast.getTextOfLatestToast());
        assertEquals(RecordListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
