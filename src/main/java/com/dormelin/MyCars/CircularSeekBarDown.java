package com.dormelin.MyCars;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The turn-limit twin of CircularSeekBarUp: the knob runs along the lower arc.
 */
public class CircularSeekBarDown extends CircularSeekBarUp {
	private SeekBarDownListener downListener;

	public CircularSeekBarDown(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChangeListener(SeekBarDownListener l) {
		downListener = l;
	}

	@Override
	boolean lowerHalf() {
		return true;
	}

	@Override
	void notifyChanged() {
		if (downListener != null) {
			downListener.onDownChanged(this);
		}
	}
}
