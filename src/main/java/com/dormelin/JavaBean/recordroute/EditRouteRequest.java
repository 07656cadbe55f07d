/*
 * Carries editable route attributes on top of RequestBean: a name, a mileage requirement, a
 * description, two integer coefficients, a start and an end address each with bus and metro text,
 * and a routeId. Every field is private and reached only through its own getter and setter, with
 * no checks or conversions, so whatever a caller sets is returned unchanged. Unset strings read
 * back as null and the two unset coefficients read back as 0.
 */
package com.dormelin.JavaBean.recordroute;

import com.dormelin.JavaBean.RequestBean;

/**
 * 编辑路线信息
 */

public class EditRouteRequest extends RequestBean{

    private String  routeName;
    /**
     * The mileage requirement is kept as a String, so no number parsing or unit handling happens
     * in this bean.
     */
    private String  requireMileage;
    private String  description;
    private int beautyCoefficient; //审美系数
    private int difficutyCoefficient;//进入难度系数
    /**
     * The start and end groups mirror each other: one address plus bus text and metro text for
     * each end of the route.
     */
    private String  startAddress;
    private String  startBusInfo;
    private String  startMetroInfo;
    private String  endAddress;
    private String  endBusInfo;
    private String  endMetroInfo;
    /**
     * A request built without calling setRouteId carries a null routeId.
     */
    private String  routeId;


    /**
     * Both coefficients are plain ints with no range check here; any int value, including
     * negatives, is stored as given.
     */
    public int getBeautyCoefficient() {
        return beautyCoefficient;
    }

    public void setBeautyCoefficient(int beautyCoefficient) {
        this.beautyCoefficient = beautyCoefficient;
    }

    public int getDifficutyCoefficient() {
        return difficutyCoefficient;
    }

    public void setDifficutyCoefficient(int difficutyCoefficient) {
        this.difficutyCoefficient = difficutyCoefficient;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getRequireMileage() {
        return requireMileage;
    }

    public void setRequireMileage(String requireMileage) {
        this.requireMileage = requireMileage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartBusInfo() {
        return startBusInfo;
    }

    public void setStartBusInfo(String startBusInfo) {
        this.startBusInfo = startBusInfo;
    }

    public String getStartMetroInfo() {
        return startMetroInfo;
    }

    public void setStartMetroInfo(String startMetroInfo) {
        this.startMetroInfo = startMetroInfo;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndBusInfo() {
        return endBusInfo;
    }

    public void setEndBusInfo(String endBusInfo) {
        this.endBusInfo = endBusInfo;
    }

    public String getEndMetroInfo() {
        return endMetroInfo;
    }

    public void setEndMetroInfo(String endMetroInfo) {
        this.endMetroInfo = endMetroInfo;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
}
