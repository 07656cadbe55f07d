/*
 * Click listener that accepts a click and does nothing with it.
 */
package com.dormelin.MyCars;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		/** 什么都不做 */
	}

}
