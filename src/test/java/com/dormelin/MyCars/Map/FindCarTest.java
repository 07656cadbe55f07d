package com.dormelin.MyCars.Map;

import static com.dormelin.MyCars.CarFeatureRig.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.dormelin.MyCars.CarFeatureRig;
import com.dormelin.util.AppConfig;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Find the car (feature 3): the screen asks for the position and marks the car there, centred on the map. */
@RunWith(RobolectricTestRunner.class)
public class FindCarTest {

    @Test
    public void theCarIsMarkedWhereTheFixItAsksForPutsIt() throws Exception {
        try (CarFeatureRig rig = new CarFeatureRig(62, "L8A1B2C3")) {
            shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Location fix = new Location(LocationManager.NETWORK_PROVIDER); // the phone's fix, where the rider left the car
            fix.setLatitude(47.3769);
            fix.setLongitude(8.5417);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) rig.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            // The grid opens the screen with the car (when Play services are there: the host has none).
            Intent intent = new Intent(rig.app, FindCarActivity.class).putExtra(AppConfig.EXTRA_CAR_DATA, rig.carData);
            ActivityController<FindCarActivity> controller = Robolectric.buildActivity(FindCarActivity.class, intent).setup();
            final GoogleMap[] map = new GoogleMap[1];
            ((SupportMapFragment) controller.get().getSupportFragmentManager().findFragmentById(com.dormelin.ble.R.id.map))
                    .getMapAsync(m -> map[0] = m);
            await(() -> map[0] != null);
            await(() -> map[0].getCameraPosition().target.latitude != 0);
            LatLng shown = map[0].getCameraPosition().target; // the map centres on the car's marker
            assertEquals(47.3769, shown.latitude, 0.01);
            assertEquals(8.5417, shown.longitude, 0.01);
            controller.destroy();
        }
    }
}
