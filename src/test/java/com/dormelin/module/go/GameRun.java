package com.dormelin.module.go;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.dormelin.HttpConnect.RetrofitTestActivity;
import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.login.LoadActivity;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.MyApplication;

import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The location game as a signed-in player starts it: the backend stand-in on the app's ports, the
 * test screen's button, the loading screen, then the host it opens; fixes come from the phone's GPS.
 */
final class GameRun implements AutoCloseable {
    final Application app = RuntimeEnvironment.getApplication();
    final BackendServer server;
    final String userId;
    ActivityController<GamerActivity> host;
    private long clock = System.currentTimeMillis();

    GameRun(String email) throws Exception {
        server = ProgramStart.backend(app);
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        userId = TestUser.signIn(server, email);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Opens the game from RetrofitTestActivity's button and waits for the loading screen to open the host. */
    GamerActivity open() throws Exception {
        if (host != null) host.pause().stop().destroy();
        Robolectric.buildActivity(RetrofitTestActivity.class).setup().get().findViewById(R.id.button_test3).performClick();
        ActivityController<GameLoadingActivity> loading = Robolectric.buildActivity(GameLoadingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            ProgramStart.run(200);
            next = shadowOf(app).getNextStartedActivity();
        }
        loading.pause().stop().destroy();
        assertNotNull("the loading screen opens the game", next);
        host = Robolectric.buildActivity(GamerActivity.class, next).setup();
        ProgramStart.run(500);
        return host.get();
    }

    /** Signs in through the login screen, then the load screen it opens loads the user. */
    void signIn(String email) throws Exception {
        Robolectric.buildActivity(LoadActivity.class, TestUser.signInOnTheLoginScreen(email)).setup();
        MainLooperWait.await(() -> email.equals(AppConfig.userData.getUserName()), 500);
        shadowOf(app).clearNextStartedActivities(); // the main window it opens
    }

    GameMapFragment map() {
        return host.get().mapFragment;
    }

    /** A GPS fix (WGS-84), then time for the map and the stand-in to answer. */
    void fix(double latitude, double longitude) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(clock += 2000); // the fixes' own clock: a fix within the scan span of the last is dropped
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ProgramStart.run(1500);
    }

    /** Walks to a point of the map (BD-09): the GPS fix that the map shows there. */
    void walkTo(LatLng point) throws Exception {
        double latitude = point.latitude;
        double longitude = point.longitude;
        for (int i = 0; i < 4; i++) {
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            LatLng shown = converter.coord(new LatLng(latitude, longitude)).convert();
            latitude += point.latitude - shown.latitude;
            longitude += point.longitude - shown.longitude;
        }
        fix(latitude, longitude);
    }

    /** The player pans and zooms the map to the marker and taps it. */
    void tap(Marker marker) throws Exception {
        map().baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(marker.getPosition()).zoom(21).build()));
        Point p = map().baiduMap.getProjection().toScreenLocation(marker.getPosition());
        View surface = map().mMapView.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        ProgramStart.run(500);
    }

    /** Taps a button of the dialog on top. */
    void press(int buttonId) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        ProgramStart.run(1000);
    }

    @Override
    public void close() throws Exception {
        if (host != null) host.pause().stop().destroy();
        server.stop();
        // The ports are let go a moment after the close: the next test binds them again.
        for (int port : new int[] {server.httpPort(), server.socketPort(), app.getResources().getInteger(R.integer.secondary_socket_port)}) {
            for (int i = 0; i < 50; i++) {
                try (ServerSocket free = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
                    break;
                } catch (BindException e) {
                    Thread.sleep(100);
                }
            }
        }
        TestUser.signOut();
        MyApplication.getInstance().setGameUserData(null);
    }
}
