/*
 * Binds a SpeedTextFragment's views: obj must be the fragment, or the cast fails, and obj2 is the
 * source searched by id.
 */
package com.dormelin.module.SOLOWHEEL.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpeedTextFragment_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object obj, Object obj2) {
        return new SpeedTextFragmentUnbinder((SpeedTextFragment) obj, finder, obj2);
    }
}
