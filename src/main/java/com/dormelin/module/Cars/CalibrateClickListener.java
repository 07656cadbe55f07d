/*
 * Hands each debounced tap on the calibrate row to the CarFunctionFragment's shared onClick. Rapid
 * repeat taps never get past DebouncingOnClickListener.
 */
package com.dormelin.module.Cars;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 校准
 */
final class CalibrateClickListener extends DebouncingOnClickListener
{
	/** Fragment **/
	private CarFunctionFragment fragment;

	CalibrateClickListener(CarFunctionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void doClick(View view)
	{
		// The fragment, not this class, decides what to do, based on the view.
		fragment.onClick(view);
	}
}
