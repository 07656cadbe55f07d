/*
 * Turns the angle seek bar into a zero offset. Dragging updates the text as it moves, and
 * releasing the bar sends the scaled offset to the car and stores it.
 */
package com.dormelin.MyCars;

import android.widget.SeekBar;

import java.math.BigDecimal;

final class CaliSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   private V5TurnZeroCaliActivity activity;
   
   CaliSeekBarListener(V5TurnZeroCaliActivity act) {
      this.activity = act;
   }

   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if(seekBar == this.activity.angleSeekBar) {
         // Progress 80 means zero. For example, progress 95 gives 0.1 × 15, which shows as 1.5
         // after rounding half-up to one decimal.
         BigDecimal angle = new BigDecimal(0.1D * (double)(progress - 80));
         this.activity.angleText.setText(String.valueOf(angle.setScale(1, 4)));
      }

   }

   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   public final void onStopTrackingTouch(SeekBar seekBar) {
      if(seekBar == this.activity.angleSeekBar) {
         // The offset is scaled by 6553.6, so progress 90 sends 10 × 6553.6 = 65536.
         V5TurnZeroCaliActivity.sendTurnZeroValue(this.activity, (int)((double)(this.activity.angleSeekBar.getProgress() - 80) * 6553.6D));
         this.activity.carData.setLapCount(this.activity.angleSeekBar.getProgress() - 80);
      }

   }
}
