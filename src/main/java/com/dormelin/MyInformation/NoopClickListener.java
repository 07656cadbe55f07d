package com.dormelin.MyInformation;

import android.view.View;

/** Click listener that does nothing; it keeps a hidden button from passing the click on. */
final class NoopClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
	}

}
