package com.dormelin.eventbus.scv;

/**
 * The six battery voltage thresholds (highest first) that the car with serial sn reported.
 */
public class SCVBatteryLimitEvent {

    private String sn;
    private int[] limits;

    public SCVBatteryLimitEvent(String sn, int... limits) {
        this.sn = sn;
        this.limits = limits;
    }

    public String getSn() {
        return sn;
    }

    public int getLimit1() {
        return limits[0];
    }

    public int getLimit2() {
        return limits[1];
    }

    public int getLimit3() {
        return limits[2];
    }

    public int getLimit4() {
        return limits[3];
    }

    public int getLimit5() {
        return limits[4];
    }

    public int getLimit6() {
        return limits[5];
    }
}
