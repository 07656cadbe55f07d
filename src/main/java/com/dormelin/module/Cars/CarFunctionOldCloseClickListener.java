/*
 * Sends each debounced click on to the fragment's onClick with the same view, so the fragment
 * alone decides what happens.
 */
package com.dormelin.module.Cars;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CarFunctionOldCloseClickListener extends DebouncingOnClickListener {
  private CarFunctionFragmentOld fragment;

  CarFunctionOldCloseClickListener(CarFunctionFragmentOld fragment){
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
