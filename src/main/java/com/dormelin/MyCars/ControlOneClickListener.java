/*
 * Switches to control mode: it sets scale 1, which the config dialog reads to highlight the
 * control label, stops sensing and closes the dialog.
 */
package com.dormelin.MyCars;

import android.view.View;

// selects the control mode
final class ControlOneClickListener implements View.OnClickListener {

	private ControlClickListener parent;
	
	ControlOneClickListener(ControlClickListener cl) {
		parent = cl;
	}
	
	@Override
	public final void onClick(View v) {
		parent.activity.scale = 1;
		parent.activity.controlView.stopSensing();
		parent.activity.speedGauge.dismiss();
	}
}
