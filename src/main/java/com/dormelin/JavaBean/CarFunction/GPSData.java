package com.dormelin.JavaBean.CarFunction;

/**
 * One fix of the phone's GPS as the car-data server takes it in a batch: degrees with their
 * hemisphere letters, satellites, accuracy, altitude, speed, heading and the fix's time.
 */
public class GPSData {
    private double latitude;
    private String latitudeDir;
    private double longitude;
    private String longitudeDir;
    private int satelliteNum;
    private double accuracy;
    private double altitude;
    private double speed;
    private double direction;
    private String positionTime;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLatitudeDir(String latitudeDir) {
        this.latitudeDir = latitudeDir;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLongitudeDir(String longitudeDir) {
        this.longitudeDir = longitudeDir;
    }

    public void setSatelliteNum(int satelliteNum) {
        this.satelliteNum = satelliteNum;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public void setPositionTime(String positionTime) {
        this.positionTime = positionTime;
    }
}
