/*
 * Gives ButterKnife the binding for MoreFragment: each bind call returns a new MoreFragmentBinder
 * made from the target, finder and source.
 */
package com.dormelin.module.SOLOWHEEL;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreFragment_ViewBinder implements ViewBinder<MoreFragment> {
    @Override public Unbinder bind(Finder finder, MoreFragment target, Object source) {
        return new MoreFragmentBinder<>(target, finder, source);
    }
}
