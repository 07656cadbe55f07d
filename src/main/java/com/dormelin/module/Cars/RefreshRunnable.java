package com.dormelin.module.Cars;

import android.app.Activity;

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
        // The display is updated only while the fragment is still attached.
        Activity activity = this.fragment.getActivity();
        if (activity != null)
        {
            activity.runOnUiThread(new UiRefreshRunnable(this));
        }
    }
}
