/*
 * Callback taking a CircularSeekBarUp; ControlUpListener reads its getProgress value to set the
 * speed limit.
 */
package com.dormelin.MyCars;

public interface SeekBarUpListener {
   void onUpChanged(CircularSeekBarUp seekBar);
}
