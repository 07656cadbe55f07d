/*
 * Switches to gravity mode: it sets scale 2, which the config dialog reads to highlight the
 * gravity label, starts sensing and closes the dialog.
 */
package com.dormelin.MyCars;

import android.view.View;

// selects the gravity mode
final class ControlTwoClickListener implements View.OnClickListener {

	private ControlClickListener parent;
	
	ControlTwoClickListener(ControlClickListener cl) {
		parent = cl;
	}
	
	@Override
	public final void onClick(View v) {
		parent.activity.scale = 2;
		parent.activity.controlView.startSensing();
		parent.activity.speedGauge.dismiss();
	}
}
