/*
 * Same end-of-animation handling as the formatted listener, but it sets the animated value's
 * plain, unformatted toString text.
 */
package com.dormelin.util;

import android.animation.ValueAnimator;

final class RiseNumberUpdateListener implements
ValueAnimator.AnimatorUpdateListener {

	private RiseNumberTextView view;

	RiseNumberUpdateListener(RiseNumberTextView view){
		this.view = view;
	}
	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		view.setText(animation.getAnimatedValue().toString());
		if (animation.getAnimatedFraction() >= 1) {
			view.onEnd();

			RiseNumberTextView.notifyEndListener();
		}
	}

}
