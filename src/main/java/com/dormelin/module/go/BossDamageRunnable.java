package com.dormelin.module.go;

import com.dormelin.util.DensityUtil;
import com.ufreedom.uikit.b_2;
import com.ufreedom.uikit.c;

final class BossDamageRunnable implements Runnable {
  private BossHeadAnimationListener owner;

  BossDamageRunnable(BossHeadAnimationListener listener) {
    this.owner = listener;
  }

  @Override
  public final void run() {
    // The finished effect view is removed before the boss head starts its own animation.
    this.owner.activity.rlAnimation.removeView(this.owner.view);
    this.owner.activity.ivBattleBossHead.startAnimation(this.owner.animation);

    // Multiple hits show a floating critical text above the boss head
    if (this.owner.hitCount > 1) {
      // With hitCount 3 the text ends in "X3". A single hit shows no popup.
      b_2 popupWindow = new c(this.owner.activity).c(DensityUtil.spToPx(40.0F)).b(this.owner.textColor).a(DensityUtil.dpToPx(80.0F))
          .a("暴击! X" + this.owner.hitCount).g();
      popupWindow.a();
      popupWindow.a(this.owner.activity.ivBattleBossHead);
    }
  }
}
