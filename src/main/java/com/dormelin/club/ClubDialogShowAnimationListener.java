/*
 * Animation listener that makes ClubDialogActivity's lucky money dialog visible when its animation
 * ends. The start and repeat callbacks do nothing, so the dialog appears only afterward.
 */
package com.dormelin.club;

import android.view.View;
import android.view.animation.Animation;

final class ClubDialogShowAnimationListener implements Animation.AnimationListener {
	
	private ClubDialogActivity activity;

	ClubDialogShowAnimationListener(ClubDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.luckyMoneyDialog.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
