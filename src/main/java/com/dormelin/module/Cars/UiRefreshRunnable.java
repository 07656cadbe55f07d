/*
 * Second step of a refresh: RefreshRunnable posts it to the UI thread after requesting features,
 * and it redraws the fragment's speed display.
 */
package com.dormelin.module.Cars;

final class UiRefreshRunnable implements Runnable
{
    private RefreshRunnable refreshRunnable;

    UiRefreshRunnable(RefreshRunnable rr)
    {
        this.refreshRunnable = rr;
    }

    @Override
    public final void run()
    {
        this.refreshRunnable.fragment.updateSpeedDisplay();
    }
}
