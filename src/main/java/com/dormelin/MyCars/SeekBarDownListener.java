/*
 * Callback taking a CircularSeekBarDown; TurnDownListener reads its getProgress value to set turn
 * limits.
 */
package com.dormelin.MyCars;

public interface SeekBarDownListener {
   void onDownChanged(CircularSeekBarDown seekBar);
}
