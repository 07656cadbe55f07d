/*
 * Shared by all four date wheels: any change reruns updateDate with all four wheels, ignoring
 * which wheel moved and its old value.
 */
package com.dormelin.Find;

import kankan.wheel.widget.WheelView;

final class WheelChangeListener implements kankan.wheel.widget.OnWheelChangedListener{

	private DatePickerPopup popup;
	
	WheelChangeListener(DatePickerPopup popup){
		this.popup = popup;
	}
	
	@Override
	public final void onChanged(WheelView wheel, int oldValue){
		popup.updateDate(popup.wheelMonth, popup.wheelDay, 
				popup.wheelHour, popup.wheelMinute);
	}
}
