package com.dormelin.MyInformation.useralbum;

import android.view.View;
import android.widget.TextView;

final class HideViewRunnable2 implements Runnable{
	
	private TextView textView;
	
	HideViewRunnable2(TextView textView) {
		this.textView = textView;
	}

	@Override
	public final void run() {
		// GONE rather than INVISIBLE, so the text view gives up its layout space.
		textView.setVisibility(View.GONE);
	}

}
