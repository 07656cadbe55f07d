package com.dormelin.MyCars.Map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

/**
 * Puts phone GPS fixes (WGS-84) on the Baidu map (BD-09), and writes a coordinate in the
 * degrees-and-minutes form (ddmm.mmmm) that goes with a hemisphere letter in GPS uploads.
 */
public class GpsCoordinateConverter {

    public static LatLng convert(LatLng gps) {
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(gps).convert();
    }

    /** 22.5 degrees gives 2230.0 (22 degrees 30 minutes). */
    public double formatDegree(double degrees) {
        int whole = (int) degrees;
        return whole * 100 + (degrees - whole) * 60;
    }
}
