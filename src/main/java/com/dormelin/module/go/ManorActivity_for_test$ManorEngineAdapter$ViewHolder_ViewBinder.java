/*
 * ButterKnife ViewBinder for the engine cell holder: bind passes the target, finder and source to
 * EngineViewHolderUnbinder and returns it as the Unbinder.
 */
package com.dormelin.module.go;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManorActivity_for_test$ManorEngineAdapter$ViewHolder_ViewBinder implements ViewBinder<ManorActivity_for_test$ManorEngineAdapter$ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, final ManorActivity_for_test$ManorEngineAdapter$ViewHolder target, Object source) {
        return new EngineViewHolderUnbinder<>(target, finder, source);
    }
}
