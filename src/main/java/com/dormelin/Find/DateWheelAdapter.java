package com.dormelin.Find;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Number wheel for the date popup. The range goes straight to the superclass.
 */
final class DateWheelAdapter extends kankan.wheel.widget.a.c {
	public DateWheelAdapter(Context context,int minValue, int maxValue) {
		super(context, minValue, maxValue);
		c(20);
	}

	@Override
	protected final void a(TextView view) {
		super.a(view);
		view.setTypeface(Typeface.SANS_SERIF);
	}

	@Override
	public final CharSequence a(int index) {
		return super.a(index);
	}
}
