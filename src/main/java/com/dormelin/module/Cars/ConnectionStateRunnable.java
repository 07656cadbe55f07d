/*
 * Sets the host's mCloseBtn to disconnect while BleManager is connected and to scan otherwise. It
 * changes a view, so it must run on the UI thread.
 */
package com.dormelin.module.Cars;

import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;

final class ConnectionStateRunnable implements Runnable
{
    private CarDataLoadTask owner;

    ConnectionStateRunnable(CarDataLoadTask owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        if (BleManager.getInstance().isConnected())
            owner.host.mCloseBtn.setText(R.string.disconnect);
        else
            owner.host.mCloseBtn.setText(R.string.scan);
    }
}
