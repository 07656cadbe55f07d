/*
 * Holds one ROUTE_INFO row as a plain bean that RouteInfoDao fills from a cursor and binds back
 * into statements; it has no logic beyond its getters and setters.
 */
package com.dormelin.ble.dao.route;

/**
 * A recorded ride as kept in the per-user route database (greenDAO 2 entity, table ROUTE_INFO);
 * the server's route list (JavaBean.recordroute.RouteListData) uses the same shape.
 */
public class RouteInfo {

    /**
     * Null until the row is inserted, after which RouteInfoDao stores SQLite's new row id here. A
     * non-null value is bound as the _id on insert.
     */
    private Long id;
    /**
     * Every String field is stored as TEXT and may be null; a null value is written as SQL NULL.
     */
    private String routeName;
    private String routeGps;
    private String averageSpeed;
    private String recordTime;
    private String routeId;
    private String cover;
    private String country;
    private String province;
    private String city;
    private String address;
    /**
     * A primitive, so it is never null; its column is REAL NOT NULL, and a value that was never
     * set is stored as 0.0.
     */
    private double rideTime;
    /**
     * Like rideTime, a primitive bound to a REAL NOT NULL column; it holds 0.0 when never set.
     */
    private double routeLength;

    /**
     * RouteInfoDao.readEntity uses this form: it creates an empty object and then sets every
     * column on it.
     */
    public RouteInfo() {
    }

    public RouteInfo(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the ROUTE_INFO column order, with _id first and ROUTE_LENGTH
     * last.
     */
    public RouteInfo(Long id, String routeName, String routeGps, String averageSpeed, String recordTime, String routeId, String cover, String country, String province, String city, String address, double rideTime, double routeLength) {
        this.id = id;
        this.routeName = routeName;
        this.routeGps = routeGps;
        this.averageSpeed = averageSpeed;
        this.recordTime = recordTime;
        this.routeId = routeId;
        this.cover = cover;
        this.country = country;
        this.province = province;
        this.city = city;
        this.address = address;
        this.rideTime = rideTime;
        this.routeLength = routeLength;
    }

    public Long getId() {
        return id;
    }

    /**
     * RouteInfoDao also calls this after an insert, so the same object can later be updated or
     * deleted by its key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteGps() {
        return routeGps;
    }

    public void setRouteGps(String routeGps) {
        this.routeGps = routeGps;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getRideTime() {
        return rideTime;
    }

    public void setRideTime(double rideTime) {
        this.rideTime = rideTime;
    }

    public double getRouteLength() {
        return routeLength;
    }

    public void setRouteLength(double routeLength) {
        this.routeLength = routeLength;
    }
}
