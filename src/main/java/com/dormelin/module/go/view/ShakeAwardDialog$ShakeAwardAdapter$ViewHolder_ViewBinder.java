/*
 * ButterKnife view binder that casts the target to the award item holder, hands it to
 * ShakeAwardViewHolderBinder and returns that as the unbinder.
 */
package com.dormelin.module.go.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShakeAwardDialog$ShakeAwardAdapter$ViewHolder_ViewBinder implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        ShakeAwardDialog$ShakeAwardAdapter$ViewHolder viewHolder = (ShakeAwardDialog$ShakeAwardAdapter$ViewHolder) target;
        return new ShakeAwardViewHolderBinder<>(viewHolder, finder, source);
    }
}
