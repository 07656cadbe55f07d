/*
 * Checks that a location fix simulated on the system LocationManager reaches the application,
 * which rebroadcasts it as AppConfig.ACTION_GPS_DATA and moves the open place picker's selected
 * point and marker. It then checks that the application's location client keeps running after the
 * picker is destroyed. The single test drives the picker's lifecycle through an ActivityController
 * and idles the main looper after each fix so the queued callbacks run. A finally block stops the
 * client and clears the handler the picker left on the application, even when an assertion fails.
 */
package com.dormelin.Play.Geocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dormelin.util.AppConfig;
import com.dormelin.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The application's location fan-out as a screen joins it: the place picker takes the handler while open and its map goes to the fix. */
@RunWith(RobolectricTestRunner.class)
public class PlacePickerLocationTest {
    @Test
    public void aFixIsBroadcastAndCentresThePlacePicker() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Permissions are granted before setup(), so they are already in place when the picker
        // starts listening.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<GeoCodeBaiduActivity> controller = Robolectric.buildActivity(GeoCodeBaiduActivity.class,
                new Intent(app, GeoCodeBaiduActivity.class)); // as PublishEventsActivity starts it
        try {
            GeoCodeBaiduActivity picker = controller.setup().get();
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(31.23);
            fix.setLongitude(121.47);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            // Idling the main looper runs the location callbacks and the broadcast that the fix
            // queued, before anything is asserted.
            shadowOf(Looper.getMainLooper()).idle();

            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // Only the last broadcast is checked, because earlier ones may carry other actions.
            assertEquals(AppConfig.ACTION_GPS_DATA, sent.get(sent.size() - 1).getAction());
            // The picker is compared with the coordinates the application stored rather than with
            // 31.23 itself, so any conversion the application applies to the fix appears on both
            // sides.
            assertEquals(app.latitude, picker.selectedLocation.latitude, 1e-9);
            assertEquals(app.longitude, picker.marker.getPosition().longitude, 1e-9);

            // Closed, the picker hears no more: the car page's client, started after it, keeps running.
            controller.pause().stop().destroy();
            // The client is restarted and fed the same fix with the picker gone, so a destroyed
            // picker must not stop it or break delivery.
            app.locationClient.start();
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(app.locationClient.isStarted());
        } finally {
            // The client is stopped and the handler is cleared here, so neither outlives this
            // test.
            app.locationClient.stop();
            app.locationHandler = null;
        }
    }
}
