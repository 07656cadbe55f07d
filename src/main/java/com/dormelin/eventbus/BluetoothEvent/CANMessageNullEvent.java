package com.dormelin.eventbus.BluetoothEvent;

/**
 * A request sent through BleManager.send got no reply; id is its command id.
 */
public class CANMessageNullEvent {

    private int id;

    public CANMessageNullEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
