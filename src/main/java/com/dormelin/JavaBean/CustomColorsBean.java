/*
 * Holds one public int array of colors, with no default allocation.
 */
package com.dormelin.JavaBean;

public class CustomColorsBean {
    public int[] mColors;
}
