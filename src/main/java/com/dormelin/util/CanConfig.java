package com.dormelin.util;

/** The CAN frame settings of the vehicle link. */
public final class CanConfig {
    /** The vehicle's frame ids (0x0F55xxxx) are 29-bit: extended frames. */
    public static final int frameFormat = 1;

    private CanConfig() {
    }
}
