/*
 * Supplies ButterKnife's binder for CarFunctionFragment. Each bind call returns a new
 * CarFunctionFragmentBinder built from the target, finder and source, which serves as the
 * Unbinder.
 */
package com.dormelin.module.Cars;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarFunctionFragment_ViewBinder implements ViewBinder<CarFunctionFragment> {
    @Override
    public final Unbinder bind(Finder finder, CarFunctionFragment target, Object source) {
        return new CarFunctionFragmentBinder<CarFunctionFragment>(target, finder, source);
    }

}
