/*
 * Hides the given TextView when run; GONE also removes the space the view took in its layout.
 */
package com.dormelin.Share;

import android.view.View;
import android.widget.TextView;

final class HideViewRunnable implements Runnable {

	private TextView view;
	
	HideViewRunnable(TextView view){
		this.view = view;
	}
	
	@Override
	public final void run() {
		view.setVisibility(View.GONE);
	}

}
