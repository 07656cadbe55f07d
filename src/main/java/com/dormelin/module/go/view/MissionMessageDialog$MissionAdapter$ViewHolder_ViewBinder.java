/*
 * ButterKnife binder for the message-row holder. bind passes target, finder and source to
 * MissionAdapterViewHolderBinder and returns that object as the Unbinder.
 */
package com.dormelin.module.go.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MissionMessageDialog$MissionAdapter$ViewHolder_ViewBinder implements ViewBinder<MissionMessageDialog$MissionAdapter$ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MissionMessageDialog$MissionAdapter$ViewHolder target, Object source) {
        return new MissionAdapterViewHolderBinder<>(target, finder, source);
    }
}
