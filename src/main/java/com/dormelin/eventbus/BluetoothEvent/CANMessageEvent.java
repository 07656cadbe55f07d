/*
 * Carries one SocketPacket as an event payload; the constructor sets it and the accessors read or
 * replace that same field.
 */
package com.dormelin.eventbus.BluetoothEvent;

import com.dormelin.MyInformation.frame.SocketPacket;

public class CANMessageEvent {

    private SocketPacket canMessage;

    public CANMessageEvent(SocketPacket canMessage) {
        this.canMessage = canMessage;
    }

    public SocketPacket getCanMessage() {
        return canMessage;
    }

    public void setCanMessage(SocketPacket canMessage) {
        this.canMessage = canMessage;
    }
}
