package com.dormelin.module.Cars;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CarFunctionOldClickListener4 extends DebouncingOnClickListener {
  private CarFunctionFragmentOld fragment;

  CarFunctionOldClickListener4(CarFunctionFragmentOld fragment){
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
