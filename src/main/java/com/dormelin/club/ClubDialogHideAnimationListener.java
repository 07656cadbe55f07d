/*
 * Animation listener for hiding the lucky money dialog of ClubDialogActivity. Only the end
 * callback acts: it resets the dialog to its open state, then hides both the dialog and its
 * background.
 */
package com.dormelin.club;

import android.view.View;
import android.view.animation.Animation;

final class ClubDialogHideAnimationListener implements Animation.AnimationListener {
	
	private ClubDialogActivity activity;

	ClubDialogHideAnimationListener(ClubDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.luckyMoneyDialog.showOpenState();
		activity.luckyMoneyDialog.setVisibility(View.GONE);
		activity.luckyMoneyBg.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
