package com.dormelin.eventbus.scv;

/**
 * The three data bytes of a K5 packet whose parity byte matched.
 */
public class K5Message {

    private byte[] data;

    public K5Message(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
