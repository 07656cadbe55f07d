/*
 * Runs the check with argument 0 when NetworkChecker is not blocked; ExitClickListener passes 1
 * when it retries.
 */
package com.dormelin.MyCars;

import android.view.View;

import com.dormelin.util.NetworkChecker;

// Handler for the skip button
final class SkipClickListener implements View.OnClickListener {

	private CheckVActivity activity;
	
	SkipClickListener(CheckVActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		if(!NetworkChecker.isBlocked())
			activity.runCheck(0);
	}
}
