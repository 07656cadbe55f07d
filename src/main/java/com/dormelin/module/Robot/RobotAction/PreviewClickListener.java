/*
 * Sends preview button clicks to the activity's shared onClick; the Butter Knife base class drops
 * any click that arrives before its posted re-enable has run.
 */
package com.dormelin.module.Robot.RobotAction;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PreviewClickListener extends DebouncingOnClickListener {
   private ActionCombinationActivity activity;

   PreviewClickListener(ActionCombinationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void doClick(View view) {
      this.activity.onClick(view);
   }
}
