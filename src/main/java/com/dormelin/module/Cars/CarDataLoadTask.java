package com.dormelin.module.Cars;

/**
 * Started on its own thread when CarSpeedFragment is first attached: shows the link state on the
 * connect button (ConnectionStateRunnable) on the UI thread.
 */
final class CarDataLoadTask implements Runnable
{
    final CarSpeedFragment host;

    CarDataLoadTask(CarSpeedFragment host)
    {
        this.host = host;
    }

    @Override
    public final void run()
    {
        host.attachedActivity.runOnUiThread(new ConnectionStateRunnable(this));
    }
}
