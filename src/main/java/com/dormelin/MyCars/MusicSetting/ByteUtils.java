/*
 * Static byte helpers: subBytes copies a slice, and shortToBytes splits a short into two bytes
 * ordered by the device's native byte order.
 */
package com.dormelin.MyCars.MusicSetting;

import java.nio.ByteOrder;

public final class ByteUtils
{
    private static ByteUtils       instance = null;

    /**
     * Copies bytes[start] through bytes[start+length-1]. It throws ArrayIndexOutOfBoundsException
     * if that range runs past the source, and a length of 0 gives an empty array.
     */
    public static byte[] subBytes(byte[] bytes, int start, int length)
    {
        byte[] newBytes = new byte[length];
        for (int i = start; i < start + length; i++) {
            newBytes[i - start] = bytes[i];
        }
        return newBytes;
    }

    /**
     * Example: 0x1234 gives {0x34, 0x12}, low byte first, on a little-endian device, and {0x12,
     * 0x34} on a big-endian one.
     */
    public static byte[] shortToBytes(short res)
    {
        short temp = res;
        byte[] bytes = null;
        int len = 2;
        boolean bigEdian = (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN);
        if (bigEdian) {
            bytes = new byte[len];
            for (int i = len - 1; i >= 0; i--) {
                bytes[i] = (byte) temp;
                temp = (short) (temp >> 8);
            }
        } else {
            bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) temp;
                temp = (short) (temp >> 8);
            }
        }
        return bytes;
    }

    public static ByteUtils getInstance() {
        if (instance == null) {
            instance = new ByteUtils();
        }
        return instance;
    }

    private ByteUtils(){}
}
