/*
 * Loops a translate animation: each time it ends, the same animation instance is started again on
 * the same image, so the movement repeats with no count limit.
 */
package com.dormelin.module.go;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

final class RepeatTranslateListener implements Animation.AnimationListener {
  private ImageView view;

  private TranslateAnimation animation;

  RepeatTranslateListener(ImageView view, TranslateAnimation animation) {
    this.view = view;
    this.animation = animation;
  }

  @Override
  public final void onAnimationEnd(Animation endedAnimation) {
    this.view.startAnimation(this.animation);
  }

  @Override
  public final void onAnimationRepeat(Animation repeatedAnimation) {
  }

  @Override
  public final void onAnimationStart(Animation startedAnimation) {
  }
}
