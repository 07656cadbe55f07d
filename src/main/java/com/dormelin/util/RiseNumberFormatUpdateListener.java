/*
 * Animator listener that writes each animated value into a RiseNumberTextView through the view's
 * decimalFormat. On the final frame it calls the view's onEnd and the static notifyEndListener.
 * Parsing the value's text as a float lets both integer and float animators work.
 */
package com.dormelin.util;

import android.animation.ValueAnimator;

final class RiseNumberFormatUpdateListener implements
ValueAnimator.AnimatorUpdateListener {

	private RiseNumberTextView view;

	RiseNumberFormatUpdateListener(RiseNumberTextView view){
		this.view = view;
	}
	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		view.setText(view.decimalFormat.format(Float.parseFloat(animation.getAnimatedValue().toString())));
		if (animation.getAnimatedFraction() >= 1) {
			view.onEnd();

			RiseNumberTextView.notifyEndListener();
		}
	}

}
