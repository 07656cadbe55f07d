/*
 * Parcelable frame of light colors: an int array plus a selection flag. Constructors copy the
 * caller's array, setColors copies into the existing one, and setLightColor writes one cell
 * addressed by column and row. The Parcel constructor, reached through CREATOR, reads back what
 * writeToParcel writes.
 */
package com.dormelin.JavaBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class FrameData implements Parcelable {
    /**
     * A no-argument instance starts with 42 zeroed cells; the copying constructors replace this
     * with an array the length of their input.
     */
    private int[] colors = new int[42];
    private boolean isSelected = false;

    /**
     * The time argument is accepted but not stored.
     */
    public FrameData(float time, int[] colors, boolean isSelected) {
        this.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            this.colors[i] = colors[i];
        }
        this.isSelected = isSelected;
    }

    /**
     * Must read in the order writeToParcel writes: the int array first, then one byte where any
     * nonzero value means selected.
     */
    protected FrameData(Parcel in) {
        this.colors = in.createIntArray();
        this.isSelected = in.readByte() != 0;
    }

    public FrameData() {

    }

    /**
     * The index is columnNun * row + column, so with 7 columns the cell at column 2, row 3 is
     * index 23.
     */
    public void setLightColor(int column, int row, int columnNun, int color) {
        colors[columnNun * row + column] = color;
    }

    public int[] getColors() {
        return colors;
    }

    /**
     * Copies element by element into the current array without resizing it, so a longer input
     * throws ArrayIndexOutOfBoundsException and a shorter one leaves the trailing cells unchanged.
     */
    public void setColors(int[] colors) {
        for (int i = 0; i < colors.length; i++) {
            this.colors[i] = colors[i];
        }
    }

    public FrameData(int[] colors) {
        this.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            this.colors[i] = colors[i];
        }
        this.isSelected = false;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "FrameData{" +
                ", isSelected=" + isSelected +
                ", colors=" + Arrays.toString(colors) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(this.colors);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public static final Creator<FrameData> CREATOR = new Creator<FrameData>() {
        @Override
        public FrameData createFromParcel(Parcel in) {
            return new FrameData(in);
        }

        @Override
        public FrameData[] newArray(int size) {
            return new FrameData[size];
        }
    };
}
