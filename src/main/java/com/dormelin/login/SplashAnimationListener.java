package com.dormelin.login;

import android.view.animation.Animation;

import com.dormelin.util.AppUtils;
import com.dormelin.util.LogoutHelper;

final class SplashAnimationListener implements Animation.AnimationListener {
	private LoadActivity activity;
	
	SplashAnimationListener(LoadActivity loadActivity) {
		activity = loadActivity;
	}
	
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Starts the prepared intent and finishes, so back does not return to the load screen, and closes
	 * the screens beneath. While a logout dialog is up the load screen stays: the dialog's OK opens the
	 * main window and finishes it.
	 */
	public void onAnimationEnd(Animation animation) {
		if (LogoutHelper.isLoggingOut || activity.isFinishing()) return;
		// The main window opened here is the only one (a guest's main window stays beneath a sign-in).
		AppUtils.finishAllActivities();
		activity.startActivity(activity.intent);
        activity.finish();
	}

	public void onAnimationRepeat(Animation animation) {

	}
}
