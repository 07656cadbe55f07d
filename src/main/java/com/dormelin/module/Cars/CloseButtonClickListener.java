/*
 * Forwards taps on the close button, with the tapped view, to the fragment's shared onClick. The
 * debouncing base class ignores quick repeat taps.
 */
package com.dormelin.module.Cars;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CloseButtonClickListener extends DebouncingOnClickListener
{
    private CarSpeedFragment fragment;

    CloseButtonClickListener(CarSpeedFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view)
    {
        fragment.onClick(view);
    }
}
