package com.dormelin.login;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
	private LoadActivity activity;
	
	SplashAnimationListener(LoadActivity loadActivity) {
		activity = loadActivity;
	}
	
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Starts the prepared intent and finishes, so back does not return to the load screen.
	 */
	public void onAnimationEnd(Animation animation) {
		activity.startActivity(activity.intent);
        activity.finish();
	}

	public void onAnimationRepeat(Animation animation) {

	}
}
