/*
 * ButterKnife binder for InformationDialog$ViewHolder. bind hands target, finder and source to
 * InformationViewHolderUnbinder and returns that object as the Unbinder.
 */
package com.dormelin.module.go.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InformationDialog$ViewHolder_ViewBinder implements ViewBinder<InformationDialog$ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, InformationDialog$ViewHolder target, Object source) {
        return new InformationViewHolderUnbinder<>(target, finder, source);
    }
}
