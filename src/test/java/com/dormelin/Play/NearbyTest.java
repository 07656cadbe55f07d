/*
 * Runs the nearby screens against a local BackendServer in which Bob has reported a position and
 * Ann is signed in. The task tabs read tasks that are published over the API, the riders tab lists
 * Bob once Ann's device gives a fix, and the riders' map opens a popup naming Bob when his marker
 * is tapped. Each test builds its activity with Robolectric, feeds fixes through fixAt and polls
 * with MainLooperWait, because results come back from the server later. The server is started
 * before and stopped after every test, and the test user is signed out.
 */
package com.dormelin.Play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.AsUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.backend.Requests;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Riders near Ann: the tasks and riders tabs and the riders' map; Bob reported his position about 1.1 km north. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    private BackendServer server;
    private String annId;
    private String bobId;

    @Before
    public void bobIsNearby() throws Exception {
        // A fresh server per test, with ApiUrls re-initialised from its base URL, so the app's
        // requests reach this instance and not a previous one.
        server = new BackendServer().start(0, 0);
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        bobId = server.addUser("bob@example.com", "x");
        // Bob is at 31.24, 121.48; the fixes below put Ann at 31.23, 121.48, so 0.01° of latitude
        // (about 1.1 km) separates them.
        server.routes.reportPosition(bobId, 31.24, 121.48);
        annId = TestUser.signIn(server, "ann@example.com");
        // Only fine location is granted, and that is enough for the network fixes used here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stop() throws Exception {
        server.stop();
        TestUser.signOut();
    }

    /** A network fix (WGS-84) where Ann is. */
    public static void fixAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Both wall time and elapsed-realtime are set to now, so the fix looks current to code
        // that checks either clock.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @Test
    public void theTaskTabsListTheirTasks() throws Exception {
        // Bob's event, which Ann has joined: the nearby and joined tabs list it, the finished one doesn't.
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Bob publishes a task that starts now and ends 3600000 ms (one hour) later, so it is
        // still running during the test; the finished tab is therefore expected to stay empty.
        String taskId = AsUser.call(server, bobId, "api/task_publish", "{\"taskName\":\"Harbour loop\",\"address\":\"Pier 1\",\"startTime\":\""
                + minutes.format(new Date()) + "\",\"endTime\":\"" + minutes.format(new Date(System.currentTimeMillis() + 3600000)) + "\"}")
                .getAsJsonObject().get("taskId").getAsString();
        AsUser.call(server, annId, "api/task_detail", "{\"taskId\":\"" + taskId + "\"}");
        NearbySCVfriendActivity tasks = Robolectric.buildActivity(NearbySCVfriendActivity.class).setup().get();
        // Opening the finished tab makes the screen create its task pages; currentPage counts 3
        // here and 4 for the riders tab, numbers apart from the fragment indices 0–2 read next.
        tasks.findViewById(R.id.finishedTab).performClick();
        assertEquals(3, tasks.currentPage);
        PlayFragment nearby = (PlayFragment) tasks.fragments.get(0);
        PlayFragment joined = (PlayFragment) tasks.fragments.get(1);
        // The lists fill only when the server answers, so this polls for both, up to the 500
        // timeout, instead of asserting at once.
        MainLooperWait.await(() -> nearby.tasks.size() == 1 && joined.tasks.size() == 1, 500);
        assertEquals("Harbour loop", nearby.tasks.get(0).getTaskName());
        assertEquals("Harbour loop", joined.tasks.get(0).getTaskName());
        assertEquals(0, ((PlayFragment) tasks.fragments.get(2)).tasks.size());
    }

    @Test
    public void theRidersTabListsTheRidersAround() throws Exception {
        NearbySCVfriendActivity tasks = Robolectric.buildActivity(NearbySCVfriendActivity.class).setup().get();
        tasks.findViewById(R.id.peopleTab).performClick();
        assertEquals(4, tasks.currentPage);
        // The fix arrives after the riders tab is open; the list is expected only once Ann's
        // position is known.
        fixAt(31.23, 121.48);
        MainLooperWait.await(() -> tasks.peopleFragment.people.size() == 1, 500);
        assertEquals("bob@example.com", tasks.peopleFragment.people.get(0).getUserName());
        assertNotNull(Requests.positionOf(server, annId)); // Ann's position was reported
    }

    @Test
    public void theRidersMapShowsARiderToTap() throws Exception {
        NearbyActivity map = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        fixAt(31.23, 121.48);
        View progress = map.findViewById(R.id.progressLayout);
        // Waiting for both Ann's reported position and the hidden progress layout means the riders
        // have been fetched and drawn on the map.
        MainLooperWait.await(() -> Requests.positionOf(server, annId) != null && progress.getVisibility() == View.GONE, 500);
        MapView mapView = map.findViewById(R.id.bmapView);
        // Bob's map coordinates are turned into the screen pixel where his marker sits, so the tap
        // below lands on it.
        Point at = mapView.getMap().getProjection().toScreenLocation(new LatLng(31.24, 121.48));
        View touched = mapView.getChildAt(0);
        // A down and an up at the same point, 10 ms apart, make a tap on the map's first child
        // view.
        touched.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        touched.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at.x, at.y, 0));
        // The marker tap shows a popup, and its title must name the rider.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("bob@example.com", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
    }
}
