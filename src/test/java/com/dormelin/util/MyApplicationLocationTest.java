package com.dormelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.baidu.location.LocationClientOption;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationLocationTest {
    @Test
    public void aGpsFixReachesTheLocationHandlerAndTheGpsBroadcast() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final List<Message> messages = new ArrayList<>();
        app.locationHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        final List<Intent> broadcasts = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(AppConfig.ACTION_GPS_DATA));
        // As the screens set the shared client up: Baidu coordinates, GPS on.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        app.locationClient.setLocOption(option);
        app.locationClient.start();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        // Baidu's map coordinates lie a few hundred metres from the GPS ones in Beijing.
        assertTrue(Math.abs(app.latitude - 39.9087) > 0.001 && Math.abs(app.latitude - 39.9087) < 0.02);
        assertTrue(Math.abs(app.longitude - 116.3975) > 0.001 && Math.abs(app.longitude - 116.3975) < 0.02);
        assertEquals(1, messages.size());
        assertEquals(0x157, messages.get(0).what);
        assertEquals(app.latitude, messages.get(0).getData().getDouble("latitude"), 0);
        assertEquals(1, broadcasts.size());
        assertEquals(app.longitude, broadcasts.get(0).getDoubleExtra("longitude", 0), 0);
        assertEquals(8.0, broadcasts.get(0).getDoubleExtra("accuracy", 0), 0);
        app.locationClient.stop();
    }
}
