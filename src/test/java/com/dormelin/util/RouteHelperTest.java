/*
 * Round-trips two LocationEntity points through RouteHelper.toRouteGps and fromRouteGps. It checks
 * the count, the order and exact coordinates, and that empty text gives an empty list.
 */
package com.dormelin.util;

import static org.junit.Assert.assertEquals;

import com.dormelin.JavaBean.recordroute.LocationEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class RouteHelperTest {
    @Test
    public void aRecordedRouteComesBackFromItsRouteGpsTextInOrder() {
        String routeGps = RouteHelper.toRouteGps(Arrays.asList(
                new LocationEntity(22.54, 113.95, 5f, 90f, 12.0, 3.5f, "2026-12-15 21:00:00"),
                new LocationEntity(22.55, 113.96, 5f, 92f, 12.5, 4.0f, "2026-12-15 21:00:05")));
        ArrayList<LocationEntity> points = RouteHelper.fromRouteGps(routeGps);
        assertEquals(2, points.size());
        // A delta of 0 means the text form must keep the coordinates exactly, and index 1 must
        // still be the second point.
        assertEquals(22.55, points.get(1).getLatitude(), 0);
        assertEquals(113.95, points.get(0).getLongitude(), 0);
        assertEquals(0, RouteHelper.fromRouteGps("").size());
    }
}
