/*
 * Shows the boss critical label when its animation starts. When the animation ends, it starts
 * BossCriticalHideTask, which hides the label 200 ms later.
 */
package com.dormelin.module.go;

import android.view.View;
import android.view.animation.Animation;

final class BossCriticalAnimationListener implements Animation.AnimationListener {
  /**
   * Package-visible so BossCriticalHideTask can reach the activity's label through this listener.
   */
  final BossBattleActivity activity;

  BossCriticalAnimationListener(BossBattleActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    new BossCriticalHideTask(this).execute();
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    this.activity.tvBattleBossCritical.setVisibility(View.VISIBLE);
  }
}
