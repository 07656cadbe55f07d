/*
 * Applies recording updates to the record fragment's views on the handler's thread: code 1 redraws
 * the route, 4 and 5 switch the start button between its end and start looks, 3 starts the timer
 * from a given base, and 6 stops it and saves the record.
 */
package com.dormelin.module.SOLOWHEEL;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.dormelin.ble.R;

/**
 * 记录信息Handler
 */
final class RecordStateHandler extends Handler {

    private StartRecordFragment fragment;

    RecordStateHandler(StartRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.drawRoute(fragment.routePoints);
                break;
            case 4:
                fragment.mStart.setText(R.string.record_end);
                fragment.mStart.setBackgroundResource(R.drawable.circle_background_appcolor);
                break;
            case 5:
                fragment.mStart.setText(R.string.record_start);
                fragment.mStart.setBackgroundResource(R.drawable.circle_background_green);
                break;
            case 3:
                // msg.obj must be a Long on the elapsed-realtime clock the tick listener subtracts
                // from; anything else fails the cast.
                long base = (long) msg.obj;
                fragment.time.setBase(base);
                fragment.time.start();
                break;
            case 6:
                fragment.time.stop();
                try {
                    fragment.saveRecord();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }
        super.handleMessage(msg);
    }
}
