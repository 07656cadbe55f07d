package com.dormelin.JavaBean.Car;

/**
 * The newest firmware the server has for a car: its version.
 */
public class Firmware {
    private String versionCode;

    public String getVersionCode() {
        return versionCode;
    }
}
