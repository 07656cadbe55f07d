/*
 * Relays debounced clicks to the fragment: doClick calls its onClick with the view that was
 * clicked and nothing more.
 */
package com.dormelin.module.Cars;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CarFunctionOldSidelightsClickListener extends DebouncingOnClickListener {
  private CarFunctionFragmentOld fragment;

  CarFunctionOldSidelightsClickListener(CarFunctionFragmentOld fragment){
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
