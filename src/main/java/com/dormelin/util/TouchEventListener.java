/*
 * Single-method callback receiving a MotionEvent and returning a boolean.
 */
package com.dormelin.util;

import android.view.MotionEvent;

public interface TouchEventListener {
    boolean onTouchEvent(MotionEvent evt);
}
