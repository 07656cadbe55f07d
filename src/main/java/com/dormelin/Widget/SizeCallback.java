/*
 * Single-method callback that receives a width and a height, width first.
 */
package com.dormelin.Widget;

public interface SizeCallback {
    public void onSizeChanged(int w, int h);
}
