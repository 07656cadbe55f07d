/*
 * Runnable that hides a TextView with GONE, which also frees the space it took in the layout.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.View;
import android.widget.TextView;

final class HideTextShareLabelRunnable implements Runnable{
	
	private TextView textView;
	
	HideTextShareLabelRunnable(TextView textView) {
		this.textView = textView;
	}

	@Override
	public final void run() {
		textView.setVisibility(View.GONE);
	}

}
