/*
 * Forwards debounced clicks to CarFunctionFragmentOld.onClick with the same view.
 * DebouncingOnClickListener calls doClick only for the first tap before its posted reset, so quick
 * repeats are dropped.
 */
package com.dormelin.module.Cars;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CarFunctionOldCalibrateClickListener extends DebouncingOnClickListener {

	private CarFunctionFragmentOld carFunctionFragmentOld;

	CarFunctionOldCalibrateClickListener(CarFunctionFragmentOld carFunctionFragmentOld) {
		super();
		this.carFunctionFragmentOld = carFunctionFragmentOld;
	}

	@Override
	public final void doClick(View viewClick) {
		carFunctionFragmentOld.onClick(viewClick);
	}
}
