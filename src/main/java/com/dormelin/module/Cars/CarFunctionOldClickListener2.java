package com.dormelin.module.Cars;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CarFunctionOldClickListener2 extends DebouncingOnClickListener {
  private CarFunctionFragmentOld fragment;

  CarFunctionOldClickListener2(CarFunctionFragmentOld fragment){
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
