/*
 * Takes the down bar's progress as the turn limit, refreshes its rounded label, and sets a
 * symmetric turn range on the controller.
 */
package com.dormelin.MyCars;

import java.math.BigDecimal;

// use for yaw limit updates
final class TurnDownListener implements SeekBarDownListener {

	private ControlClickListener parent;
	
	TurnDownListener(ControlClickListener cl) {
		parent = cl;
	}
	
	@Override
	public final void onDownChanged(CircularSeekBarDown seekBar) {
		
		parent.activity.turnLimit = seekBar.getProgress();
		parent.activity.labelTwo.setText(String.valueOf(new BigDecimal(parent.activity.turnLimit * parent.activity.unitFactor).setScale(0, BigDecimal.ROUND_HALF_UP).intValue()));
		// The range is plus or minus limit × 571, e.g. limit 7 gives -3997 to 3997.
		parent.activity.controller.setTurnMin(-(parent.activity.turnLimit * 571));
		parent.activity.controller.setTurnMax(parent.activity.turnLimit * 571);
	}
}
