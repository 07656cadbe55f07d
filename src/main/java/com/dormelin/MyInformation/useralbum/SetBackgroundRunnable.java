/*
 * Runnable that sets a Drawable as a RelativeLayout's background, so the change can be posted to
 * run on the thread that owns the view.
 */
package com.dormelin.MyInformation.useralbum;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

final class SetBackgroundRunnable implements Runnable {
	
	private RelativeLayout layout;
	private Drawable drawable;
	
	SetBackgroundRunnable(RelativeLayout layout, Drawable drawable) {
		this.layout = layout;
		this.drawable = drawable;
	}
	
	@Override
	public final void run() {
		layout.setBackgroundDrawable(drawable);
	}

}
