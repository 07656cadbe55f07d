/*
 * ButterKnife view binder for UpdateEngineActivity. It creates an UpdateEngineActivityUnbinder for
 * the target and source and returns it for later unbinding.
 */
package com.dormelin.module.go;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateEngineActivity_ViewBinder implements ViewBinder <UpdateEngineActivity> {
    @Override public Unbinder bind(Finder finder, UpdateEngineActivity target, Object source) {
        return new UpdateEngineActivityUnbinder<>(target, finder, source);
    }
}
