package com.dormelin.JavaBean.Car;

/**
 * The newest firmware the server has for a car: its version and where its file is.
 */
public class Firmware {
    private String versionCode;
    private String url;

    public String getUrl() {
        return url;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
