/*
 * Hands each debounced tap on the close button to the CarFunctionFragment's shared onClick. Quick
 * repeat taps are dropped by the base class.
 */
package com.dormelin.module.Cars;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 关闭
 */
final class CloseClickListener extends DebouncingOnClickListener
{
	/** Fragment **/
	private CarFunctionFragment fragment;

	CloseClickListener(CarFunctionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void doClick(View view)
	{
		// Passing the view lets one onClick serve all seven bound views.
		fragment.onClick(view);
	}
}
