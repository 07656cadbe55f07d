/*
 * Carries the state of one hit: the image being animated, the boss head animation, the hit count
 * and the text color. When the image's animation ends, it hands that state to BossDamageRunnable.
 */
package com.dormelin.module.go;

import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

final class BossHeadAnimationListener implements Animation.AnimationListener {
  final BossBattleActivity activity;

  final ImageView view;

  final AlphaAnimation animation;

  /**
   * BossDamageRunnable shows floating text only when this is above 1.
   */
  final int hitCount;

  final int textColor;

  BossHeadAnimationListener(BossBattleActivity activity, ImageView view,
      AlphaAnimation animation, int hitCount, int textColor) {
    this.activity = activity;
    this.view = view;
    this.animation = animation;
    this.hitCount = hitCount;
    this.textColor = textColor;
  }

  @Override
  public final void onAnimationEnd(Animation endedAnimation) {
    // Posting to a Handler on the current thread's looper runs the view removal and the animation
    // restart after this callback returns, not inside it.
    Handler handler = new Handler();
    handler.post(new BossDamageRunnable(this));
  }

  @Override
  public final void onAnimationRepeat(Animation repeatedAnimation) {
  }

  @Override
  public final void onAnimationStart(Animation startedAnimation) {
  }
}
