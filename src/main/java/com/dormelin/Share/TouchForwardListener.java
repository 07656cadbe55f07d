/*
 * Passes each touch event it receives to the RelativeLayout's own onTouchEvent, then returns true
 * whatever the layout returned, marking the event as consumed.
 */
package com.dormelin.Share;

import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dormelin.util.TouchEventListener;

final class TouchForwardListener implements TouchEventListener {
	
	private RelativeLayout layout;
	
	TouchForwardListener(RelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		layout.onTouchEvent(event);
		return true;
	}

}
