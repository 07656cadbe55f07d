/*
 * ButterKnife view binder that casts the target to the upgrade dialog's holder and returns a new
 * UpgradeLandBuildingViewHolderBinder for it as the unbinder.
 */
package com.dormelin.module.go.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpgradeLandBuildingDialog$ViewHolder_ViewBinder implements ViewBinder {


    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        UpgradeLandBuildingDialog$ViewHolder viewHolder = (UpgradeLandBuildingDialog$ViewHolder) target;
        return new UpgradeLandBuildingViewHolderBinder<>(viewHolder, finder, source);
    }
}
