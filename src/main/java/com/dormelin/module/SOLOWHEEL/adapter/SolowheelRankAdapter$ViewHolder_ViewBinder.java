package com.dormelin.module.SOLOWHEEL.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// ButterKnife finds this binder by the holder's class name plus "_ViewBinder".
public final class SolowheelRankAdapter$ViewHolder_ViewBinder implements ViewBinder<SolowheelRankAdapter.ViewHolder> {
    @Override
    public final Unbinder bind(Finder finder, SolowheelRankAdapter.ViewHolder target, Object source) {
        // Binding happens in the unbinder's constructor, so the returned object already holds both
        // views.
        return new SolowheelRankVhUnbinder<SolowheelRankAdapter.ViewHolder>(target, finder, source);
    }
}
