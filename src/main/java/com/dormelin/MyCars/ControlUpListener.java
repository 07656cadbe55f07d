/*
 * Takes the up bar's progress as the new speed limit, refreshes its rounded label, and derives the
 * controller's forward speed and balance offset from it.
 */
package com.dormelin.MyCars;

import java.math.BigDecimal;

// applies the forward speed limit to the controller
final class ControlUpListener implements SeekBarUpListener {

	private ControlClickListener parent;
	
	ControlUpListener(ControlClickListener cl) {
		parent = cl;
	}
	
	@Override
	public final void onUpChanged(CircularSeekBarUp seekBar) {
		
		parent.activity.speedLimit = seekBar.getProgress();
		parent.activity.labelOne.setText(String.valueOf(new BigDecimal(parent.activity.speedLimit * parent.activity.unitFactor).setScale(0, BigDecimal.ROUND_HALF_UP).intValue()));
		parent.activity.controller.setForwardSpeed(parent.activity.speedLimit * parent.activity.wheelCircumference);
		// The offset is minus half the forward value under integer division, e.g. limit 10 and
		// circumference 101 give forward 1010 and offset -505.
		parent.activity.controller.setBalanceOffset(-(parent.activity.speedLimit * parent.activity.wheelCircumference) / 2);
	}
}
