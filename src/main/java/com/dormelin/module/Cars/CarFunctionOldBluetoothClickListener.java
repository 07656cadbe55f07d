/*
 * Hands every click that DebouncingOnClickListener lets through to the fragment's own onClick,
 * passing the clicked view along unchanged.
 */
package com.dormelin.module.Cars;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CarFunctionOldBluetoothClickListener extends DebouncingOnClickListener {
  private CarFunctionFragmentOld fragment;

  CarFunctionOldBluetoothClickListener(CarFunctionFragmentOld fragment){
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
