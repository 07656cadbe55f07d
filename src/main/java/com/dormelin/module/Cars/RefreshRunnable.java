package com.dormelin.module.Cars;

final class RefreshRunnable implements Runnable
{
    final CarFunctionFragment fragment;

    RefreshRunnable(CarFunctionFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Requests the features on the calling thread, then updates the display on the UI thread.
     */
    @Override
    public final void run()
    {
        this.fragment.requestCarFeatures();
        this.fragment.getActivity().runOnUiThread(new UiRefreshRunnable(this));
    }
}
