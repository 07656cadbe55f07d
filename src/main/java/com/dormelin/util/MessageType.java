package com.dormelin.util;

/** The kind of a CAN frame to the vehicle. */
public final class MessageType {
    /** A data frame. */
    public static final int DEFAULT = 0;

    private MessageType() {
    }
}
