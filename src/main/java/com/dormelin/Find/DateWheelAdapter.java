/*
 * Numeric adapter used for every date picker wheel. It shows each integer from minValue to
 * maxValue at text size 20 in the sans-serif typeface and keeps the base adapter's item text.
 */
package com.dormelin.Find;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

final class DateWheelAdapter extends kankan.wheel.widget.adapters.NumericWheelAdapter {
	public DateWheelAdapter(Context context,int minValue, int maxValue) {
		super(context, minValue, maxValue);
		setTextSize(20);
	}

	@Override
	protected final void configureTextView(TextView view) {
		super.configureTextView(view);
		view.setTypeface(Typeface.SANS_SERIF);
	}

	@Override
	public final CharSequence getItemText(int index) {
		return super.getItemText(index);
	}
}
