/*
 * Supplies ButterKnife's binder for CarFunctionFragmentOld. Each bind call returns a new
 * OldCarFragmentBinder built from the target, finder and source, which serves as the Unbinder.
 */
package com.dormelin.module.Cars;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarFunctionFragmentOld_ViewBinder implements ViewBinder<CarFunctionFragmentOld> {
    @Override
    public final Unbinder bind(Finder finder, CarFunctionFragmentOld target, Object source) {
        return new OldCarFragmentBinder<CarFunctionFragmentOld>(target, finder, source);
    }

}
