/*
 * ButterKnife ViewBinder for the activity: bind passes the target, finder and source to
 * ManorActivityUnbinder and returns it as the Unbinder.
 */
package com.dormelin.module.go;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManorActivity_for_test_ViewBinder implements ViewBinder<ManorActivity_for_test> {
    @Override
    public Unbinder bind(Finder finder, final ManorActivity_for_test target, Object source) {
        return new ManorActivityUnbinder<>(target, finder, source);
    }
}
