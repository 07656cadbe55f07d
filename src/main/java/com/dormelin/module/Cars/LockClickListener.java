/*
 * Forwards lock taps, with the tapped view, to the fragment's shared onClick. The debouncing base
 * class drops taps that follow too quickly.
 */
package com.dormelin.module.Cars;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LockClickListener extends DebouncingOnClickListener
{
    private CarSpeedFragment fragment;

    LockClickListener(CarSpeedFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view)
    {
        fragment.onClick(view);
    }
}
