package com.dormelin.club.selectplace;

/**
 * A place picked or geocoded for a route or club: province, city and the address line shown.
 */
public class PlaceData {
    private String province;
    private String city;
    private String address;

    public PlaceData(String province, String city, String address) {
        this.province = province;
        this.city = city;
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
