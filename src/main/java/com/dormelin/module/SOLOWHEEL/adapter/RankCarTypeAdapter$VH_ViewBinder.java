package com.dormelin.module.SOLOWHEEL.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// ButterKnife finds this binder by the holder's class name plus "_ViewBinder".
public final class RankCarTypeAdapter$VH_ViewBinder implements ViewBinder<RankCarTypeAdapter.VH> {
    @Override
    public final Unbinder bind(Finder finder, RankCarTypeAdapter.VH target, Object source) {
        // Binding happens in the unbinder's constructor, so the returned object already holds the
        // views.
        return new RankCarTypeVhUnbinder<RankCarTypeAdapter.VH>(target, finder, source);
    }
}
