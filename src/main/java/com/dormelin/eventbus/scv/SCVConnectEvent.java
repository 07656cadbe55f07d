package com.dormelin.eventbus.scv;

/**
 * A connection change for the car with serial sn; type 0 and 1 disconnect, 3 and 5 tell the car is
 * online or not.
 */
public class SCVConnectEvent {

    private int type;
    private String sn;

    public SCVConnectEvent(int type, String sn) {
        this.type = type;
        this.sn = sn;
    }

    public int getType() {
        return type;
    }

    public String getSn() {
        return sn;
    }
}
