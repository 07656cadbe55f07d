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
		// After the hide animation, the panel is reset, and the panel and mask are set to GONE, so
		// they take no layout space.
		activity.menuPanel.reset();
		activity.menuPanel.setVisibility(View.GONE);
		activity.menuMask.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
