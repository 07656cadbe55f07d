/*
 * Reacts to each message without reading its contents. While the activity is still transferring,
 * it sends a file-transfer query command. Otherwise it stops the transfer, refreshes the download
 * list and shows a centered failure toast. It runs on the looper of the thread that created it.
 */
package com.dormelin.module.Robot.ActionList;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.bluetooth.FileTransfer;

/**
 * 机器人动作管理界面下载的Handler
 */
final class DownloadHandler extends Handler {

    private DownloadActionListFragmentActivity activity;

    DownloadHandler(DownloadActionListFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.transferring) {
            activity.commandSender.send(FileTransfer.buildQueryCommand());
        } else {
            activity.stopTransfer();
            activity.downloadFragment.refreshList();
            Toast toast = Toast.makeText(activity, R.string.robot_download_fail, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0 ,0);
            toast.show();
        }
    }
}
