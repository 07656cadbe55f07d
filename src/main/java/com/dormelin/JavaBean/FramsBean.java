/*
 * Frame of color ints without a selection flag or parcel support; the array constructor copies its
 * input element by element.
 */
package com.dormelin.JavaBean;

public class FramsBean {
    private int[] colors;

    public FramsBean(int[] colors) {
        this.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            this.colors[i] = colors[i];
        }
    }

    public FramsBean() {

    }

    /**
     * Uses the same index rule as FrameData, columnNun * row + column; on an instance from the
     * no-argument constructor colors is null, so this and setColors throw NullPointerException.
     */
    public void setLightColor(int column, int row, int columnNun, int color) {
        colors[columnNun * row + column] = color;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        for (int i = 0; i < colors.length; i++) {
            this.colors[i] = colors[i];
        }
    }
}
