package com.dormelin.util;

/**
 * The values 1 and 2 occupy separate bits, so they can be OR-combined.
 */
public final class DeviceInfoConst {
    public static final int VALUE_ONE = 0x00000001;
    public static final int VALUE_TWO = 0x00000002;
    /** A vehicle frame without a body: 0 on the wire. */
    public static final int NONE = VALUE_ONE;
    /** A vehicle frame that carries a body (its length in reserved[0..3]): 1 on the wire. */
    public static final int ENCRYPTED = VALUE_TWO;

    protected DeviceInfoConst() {
    }
}
