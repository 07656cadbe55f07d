package com.dormelin.Recordroute;

import android.view.View;

import com.dormelin.util.LoginPrompt;

final class GuardedClickListener implements View.OnClickListener
{

	private RecordActivity activity;
	
	GuardedClickListener(RecordActivity activityIn) {
		activity = activityIn;
	}
	
	@Override
	public final void onClick(View view) {
		
		// Opens the routes menu only when showLoginPrompt returns false. A true result leaves
		// the menu closed.
		if (!LoginPrompt.getInstance().showLoginPrompt(activity)) {
			activity.showMenuPopup(view);
		}
	}
}
