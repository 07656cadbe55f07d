/*
 * On every touch, lets the detail scroll view and its ancestors intercept touch events again, and
 * consumes the event by returning true.
 */
package com.dormelin.Recordroute;

import android.view.MotionEvent;
import android.view.View;

final class RoutesDetailTouchListener implements View.OnTouchListener {
	
	private RoutesDetailActivity activity;
	RoutesDetailTouchListener(RoutesDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		activity.scrollView.requestDisallowInterceptTouchEvent(false);
		return true;
	}
	
}
