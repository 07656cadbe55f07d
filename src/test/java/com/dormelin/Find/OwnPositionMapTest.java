/*
 * Grants fine location, opens the events hub, pins the device position at 31.24, 121.48 through
 * NearbyTest.fixAt, and checks that the map ends up centred on that point as
 * GpsCoordinateConverter converts it.
 */
package com.dormelin.Find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.baidu.mapapi.model.LatLng;
import com.dormelin.MainLooperWait;
import com.dormelin.MyCars.Map.GpsCoordinateConverter;
import com.dormelin.Play.NearbyTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The events hub's map shows where the user is (the task lists themselves are the events area's). */
@RunWith(RobolectricTestRunner.class)
public class OwnPositionMapTest {
    @Test
    public void theMapShowsTheOwnPosition() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EventsListBaiduFragmentActivity events = Robolectric.buildActivity(EventsListBaiduFragmentActivity.class).setup().get();
        NearbyTest.fixAt(31.24, 121.48);
        LatLng here = GpsCoordinateConverter.convert(new LatLng(31.24, 121.48));
        // The loop ends once the centre's latitude is under 35, a bound the converted point near
        // 31.24 meets; after 300 steps of 10 ms it gives up, and the asserts below then compare
        // whatever centre is shown.
        MainLooperWait.await(() -> events.mapFragment.mapView.getMap().getMapStatus().target.latitude < 35, 300);
        LatLng shown = events.mapFragment.mapView.getMap().getMapStatus().target;
        // The shown centre is compared with the converted point, not the raw fix, within 1e-6
        // degrees.
        assertEquals(here.latitude, shown.latitude, 1e-6);
        assertEquals(here.longitude, shown.longitude, 1e-6);
    }
}
