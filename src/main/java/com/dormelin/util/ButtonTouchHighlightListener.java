/*
 * Touch listener that paints the touched view light gray on a press, and transparent on every
 * later action other than a move.
 */
package com.dormelin.util;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class ButtonTouchHighlightListener implements View.OnTouchListener{

	@Override
	public final boolean onTouch(View v, MotionEvent me) {
		if (me.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(Color.parseColor("#e5e6e7"));
		} else if (me.getAction() == MotionEvent.ACTION_UP || me.getAction() != MotionEvent.ACTION_MOVE) {
			// 恢复按钮原来的状态
			v.setBackgroundColor(Color.parseColor("#00ffffff"));
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}

}
