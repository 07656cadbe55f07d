/*
 * ButterKnife binder for the view holder; the returned ViewHolderUnbinder looks up the views and
 * later clears them.
 */
package com.dormelin.module.SOLOWHEEL.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchDeviceDialog$ViewHolder_ViewBinder implements
        ViewBinder<SearchDeviceDialog$ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, final SearchDeviceDialog$ViewHolder target, Object source) {
        return new ViewHolderUnbinder<>(target, finder, source);
    }
}
