package com.dormelin.MyCars;

import android.view.View;

/**
 * Click listener that deliberately does nothing when clicked.
 */
final class NoOpClickListener2 implements View.OnClickListener {
	NoOpClickListener2() {
	}

	@Override
	public final void onClick(View v) {
	}
}
