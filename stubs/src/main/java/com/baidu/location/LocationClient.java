// Stand-in for the Baidu Location SDK's LocationClient (com.baidu.location), written from this app's callers. It takes its
// fixes from Android's LocationManager (GPS when the option opens it, and the network provider), converts them to the
// option's coordinate type, and calls the registered BDLocationListeners on the main thread: the last known fix on start and
// on requestLocation, then each new fix (every scan span, or only the first when the span is under a second).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LocationClient {
    /** Sent when no fix can be had (the app may not read the location). */
    private static final int TYPE_NO_FIX = 62;

    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.scanSpan < 1000) {
                manager.removeUpdates(this);
            }
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        try {
            for (String provider : providers()) {
                manager.requestLocationUpdates(provider, Math.max(1000, option.scanSpan), 0, updates, Looper.getMainLooper());
            }
            requestLocation();
        } catch (SecurityException e) {
            BDLocation none = new BDLocation();
            none.locType = TYPE_NO_FIX;
            post(none);
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(updates);
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        Location last = null;
        for (String provider : providers()) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (last == null || l.getTime() > last.getTime())) {
                last = l;
            }
        }
        // With no last known fix nothing is delivered and 0 is still returned, whereas the Baidu
        // SDK's requestLocation starts a new locate whose result later reaches the listeners.
        if (last != null) {
            deliver(last);
        }
        return 0;
    }

    private List<String> providers() {
        List<String> names = new ArrayList<>();
        List<String> all = manager.getAllProviders();
        if (option.openGps && all.contains(LocationManager.GPS_PROVIDER)) {
            names.add(LocationManager.GPS_PROVIDER);
        }
        if (all.contains(LocationManager.NETWORK_PROVIDER)) {
            names.add(LocationManager.NETWORK_PROVIDER);
        }
        return names;
    }

    private void deliver(Location l) {
        LatLng p = new LatLng(l.getLatitude(), l.getLongitude());
        if (!"wgs84".equalsIgnoreCase(option.coorType)) {
            p = CoordinateConverter.wgsToGcj(p);
            if (option.coorType != null && option.coorType.toLowerCase(Locale.US).startsWith("bd09")) {
                p = CoordinateConverter.gcjToBd(p);
            }
        }
        BDLocation b = new BDLocation();
        b.latitude = p.latitude;
        b.longitude = p.longitude;
        b.altitude = l.getAltitude();
        b.direction = l.getBearing();
        b.radius = l.getAccuracy();
        b.speed = l.getSpeed() * 3.6f;
        b.satelliteNumber = l.getExtras() == null ? 0 : l.getExtras().getInt("satellites");
        b.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(l.getTime()));
        b.locType = LocationManager.GPS_PROVIDER.equals(l.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        post(b);
    }

    private void post(final BDLocation location) {
        handler.post(() -> {
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
