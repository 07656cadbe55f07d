/*
 * Completes one hit on the boss after the hit image's animation ends. It removes that image,
 * replays the boss head animation and, when the attack hit more than once, floats a critical label
 * over the boss head.
 */
package com.dormelin.module.go;

import com.dormelin.util.DensityUtil;
import com.ufreedom.uikit.FloatingText;
import com.ufreedom.uikit.FloatingText.FloatingTextBuilder;

final class BossDamageRunnable implements Runnable {
  private BossHeadAnimationListener owner;

  BossDamageRunnable(BossHeadAnimationListener listener) {
    this.owner = listener;
  }

  @Override
  public final void run() {
    // Removes the image that BossHeadAnimationListener was built with, so each hit's image exists
    // only until its animation ends.
    this.owner.activity.rlAnimation.removeView(this.owner.view);
    this.owner.activity.ivBattleBossHead.startAnimation(this.owner.animation);

    // Multiple hits show a floating critical text above the boss head
    if (this.owner.hitCount > 1) {
      // A 40 sp text size and an 80 dp upward offset are converted to pixels first; with hitCount
      // 3 the text ends in X3.
      FloatingText floatingText = new FloatingTextBuilder(this.owner.activity).textSize(DensityUtil.spToPx(40.0F)).textColor(this.owner.textColor).offsetY(DensityUtil.dpToPx(80.0F))
          .textContent("暴击! X" + this.owner.hitCount).build();
      floatingText.attach2Window();
      floatingText.startFloating(this.owner.activity.ivBattleBossHead);
    }
  }
}
