/*
 * Empty click handler. A view given it becomes clickable and swallows taps.
 */
package com.dormelin.MyCars;

import android.view.View;

final class SearchProgressClickListener implements View.OnClickListener {
	SearchProgressClickListener() {
	}

	@Override
	public final void onClick(View v) {
	}
}
