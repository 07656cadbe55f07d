/*
 * Gives ButterKnife the binding for MeFragment: each bind call returns a new MeFragmentBinder made
 * from the target, finder and source.
 */
package com.dormelin.module.SOLOWHEEL;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeFragment_ViewBinder implements ViewBinder<MeFragment> {
    @Override public Unbinder bind(Finder finder, MeFragment target, Object source) {
        return new MeFragmentBinder<>(target, finder, source);
    }
}
