/*
 * Pairs a float time with a four-dimensional byte array of light data; the setter stores the
 * caller's array reference rather than a copy.
 */
package com.dormelin.JavaBean;

import java.util.Arrays;

public class LightDataForUpdate {
    private float time;
    private byte[][][][] lightsData;

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public byte[][][][] getLightsData() {
        return lightsData;
    }

    public void setLightsData(byte[][][][] lightsData) {
        this.lightsData = lightsData;
    }

    /**
     * Arrays.toString prints only the outer level, so the inner arrays appear as object identities
     * rather than their bytes.
     */
    @Override
    public String toString() {
        return "LightData{" +
                "time=" + time +
                ", lightsData=" + Arrays.toString(lightsData) +
                '}';
    }
}
