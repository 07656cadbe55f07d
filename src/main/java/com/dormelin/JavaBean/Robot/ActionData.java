package com.dormelin.JavaBean.Robot;

import android.graphics.Bitmap;

/**
 * One step of a taught action: left-hand angles (3), right-hand angles (3) and the scooter's
 * speed and turn (2), with the pictures the editor's scale shows for them.
 */
public class ActionData {
    private final short[] angles = new short[8];
    private Bitmap leftHandBitmap;
    private Bitmap rightHandBitmap;
    private Bitmap scooterBitmap;

    public short[] getAngles() {
        return angles;
    }

    public void setLeftAngle(short[] a) {
        System.arraycopy(a, 0, angles, 0, 3);
    }

    public void setRightAngle(short[] a) {
        System.arraycopy(a, 0, angles, 3, 3);
    }

    public void setCarSpeed(short[] s) {
        System.arraycopy(s, 0, angles, 6, 2);
    }

    public Bitmap getLeftHandBitmap() {
        return leftHandBitmap;
    }

    public void setLeftHandBitmap(Bitmap b) {
        leftHandBitmap = b;
    }

    public Bitmap getRightHandBitmap() {
        return rightHandBitmap;
    }

    public void setRightHandBitmap(Bitmap b) {
        rightHandBitmap = b;
    }

    public Bitmap getScooterBitmap() {
        return scooterBitmap;
    }

    public void setScooterBitmap(Bitmap b) {
        scooterBitmap = b;
    }

    /** The step as it is stored in an action file: the eight values, little-endian. */
    public void writeTo(byte[] out, int offset) {
        for (int i = 0; i < angles.length; i++) {
            out[offset + 2 * i] = (byte) angles[i];
            out[offset + 2 * i + 1] = (byte) (angles[i] >> 8);
        }
    }
}
