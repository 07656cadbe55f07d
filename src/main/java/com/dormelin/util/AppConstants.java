package com.dormelin.util;

/**
 * The values 1 and 2 occupy separate bits, so they can be OR-combined.
 */
public final class AppConstants {
	public static final int VALUE_ONE = 0x00000001;
	public static final int VALUE_TWO = 0x00000002;
	/** A vehicle frame's flag byte: 0 on the wire (the packet's default; queries). */
	public static final int UNCOMPRESSED = VALUE_ONE;
	/** A vehicle frame's flag byte: 1 on the wire (writes). */
	public static final int COMPRESSED = VALUE_TWO;
	/** Set while the firmware-upgrade screen is meant to start afresh. */
	public static boolean firmwareUpgradeFlag;

	protected AppConstants() {
	}
}
