/*
 * Sends one simulated GPS fix through the application's location client and checks both ways it is
 * passed on. It goes out as a broadcast with AppConfig.ACTION_GPS_DATA that carries the latitude,
 * and as a message to the handler stored in locationHandler. The application's longitude field is
 * updated as well. The permission, the handler and the client options are all set before start(),
 * and the main looper must be idled before anything is checked.
 */
package com.dormelin.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.LocationClientOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The application's position fan-out: one fix goes out as a broadcast and to the screen's handler. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationLocationTest {
    @Test
    public void aFixIsBroadcastAndHandedToTheScreen() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final List<Message> messages = new ArrayList<>();
        app.locationHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) keeps a copy, because the looper recycles the original once
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // With wgs84 coordinates the asserted latitude and longitude must equal the simulated ones
        // exactly.
        option.setCoorType("wgs84");
        app.locationClient.setLocOption(option);
        app.locationClient.start();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling the main looper runs the callbacks the fix queued there, so the broadcast and the
        // handler message exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast and the newest handler message are checked.
        Intent gps = sent.get(sent.size() - 1);
        assertEquals(AppConfig.ACTION_GPS_DATA, gps.getAction());
        assertEquals(31.23, gps.getDoubleExtra("latitude", 0), 1e-9);
        // 0x157 is the message code the screen's handler must receive for a fix.
        assertEquals(0x157, messages.get(messages.size() - 1).what);
        assertEquals(121.47, app.longitude, 1e-9);
    }
}
