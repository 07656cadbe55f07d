/*
 * Plain mutable record of one selectable place, holding a name, an address, coordinates and
 * address parts. The coordinates are boxed Doubles, so they are null until set. A reverse-geocode
 * header fills all eight fields, while POI entries fill only the name, the address and the
 * coordinates.
 */
package com.dormelin.Play.Geocode;

public final class GeocodePlace{

    private String name;

    private String address;

    /**
     * Read by ItemClickListener and the confirm button and unboxed into a double there, so each
     * listed entry has it set before it is added.
     */
    private Double latitude;

    private Double longitude;

    private String country;

    private String province;

    private String city;

    private String area;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final Double getLatitude() {
        return latitude;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public final String getCountry() {
        return country;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getProvince() {
        return province;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getArea() {
        return area;
    }

    public final void setArea(String area) {
        this.area = area;
    }
}
