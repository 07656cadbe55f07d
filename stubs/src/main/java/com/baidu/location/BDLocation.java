// Stand-in for the Baidu Location SDK's BDLocation (com.baidu.location): one fix, as LocationClient makes it from an Android
// Location (speed in km/h, time as "yyyy-MM-dd HH:mm:ss", type 61 for GPS, 161 for network).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    double latitude;
    double longitude;
    double altitude;
    float direction;
    float radius;
    float speed;
    int satelliteNumber;
    String time;
    int locType;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }
}
