/*
 * Touch listener that, on every event, lets detailScrollView and its parents intercept touches
 * again. It consumes the event itself by returning true.
 */
package com.dormelin.Recordroute;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener
{
	private RouteFinishDetailActivity activity;
	
	ScrollTouchListener(RouteFinishDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		activity.detailScrollView.requestDisallowInterceptTouchEvent(false);
		return true;
	}

}
