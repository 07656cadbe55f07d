package com.dormelin.eventbus.BluetoothEvent;

/**
 * The end of a file transfer to the robot.
 */
public class RoboTransmitFileTEvent {

    private boolean success;

    public RoboTransmitFileTEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
