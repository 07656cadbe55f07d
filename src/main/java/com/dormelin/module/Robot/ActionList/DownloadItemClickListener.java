/*
 * Handles a tap on an official action row. Without Bluetooth it only toasts. For an action already
 * downloaded it shows the adapter's shared confirmation dialog and leaves the download to
 * DownloadAgainCallback; otherwise it starts or resumes the row's download task at once according
 * to the task's state.
 */
package com.dormelin.module.Robot.ActionList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dormelin.JavaBean.Robot.ActionOfficial;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.util.DensityUtil;

/**
 * 触发动作下载的监听器
 */
final class DownloadItemClickListener implements View.OnClickListener {

    /**
     * Package-private and final so DownloadAgainCallback can read the adapter's dialog and
     * listener and this row's action.
     */
    final DownloadActionListAdapter adapter;
    final ActionOfficial official;

    DownloadItemClickListener(DownloadActionListAdapter adapter, ActionOfficial official) {
        this.adapter = adapter;
        this.official = official;
    }

    @Override
    public void onClick(View view) {

        if (!BleManager.getInstance().isConnected()) {
            Toast.makeText(adapter.context, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            if (official.isDownLoad()) {
                // The dialog is shared by all rows, so the callback set below replaces any earlier
                // one and a confirm acts on the row tapped last.
                adapter.dialog.show();
                adapter.dialog.getWindow().setLayout(DensityUtil.getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                adapter.dialog.setTitle(R.string.robot_download_again);
                adapter.dialog.callback = new DownloadAgainCallback(DownloadItemClickListener.this);
            } else {
                com.xckevin.download.DownloadTask downloadTask = official.getDownloadTask();
                if (downloadTask == null) {
                    return;
                }
                /* 按下载任务的状态处理 */
                switch (downloadTask.getState()) {

                    // State 1 starts the task, state 4 resumes it, and 8, 16 or 32 get a fresh
                    // copy started; any other state, or a null task, does nothing.
                    case 1 :

                        com.xckevin.download.DownloadManager.getInstance().startDownload(downloadTask, adapter.downloadListener);

                        break;

                    case 4:

                        com.xckevin.download.DownloadManager.getInstance().resumeDownload(downloadTask, adapter.downloadListener);

                        break;

                    case 8:

                    case 16:

                    case 32:

                        // The copy carries over only id, name, url and extra, and replaces the old
                        // task on the action.
                        com.xckevin.download.DownloadTask task = new com.xckevin.download.DownloadTask();
                        task.setId(downloadTask.getId());
                        task.setName(downloadTask.getName());
                        task.setUrl(downloadTask.getUrl());
                        task.setExtra(downloadTask.getExtra());

                        official.setDownloadTask(task);
                        com.xckevin.download.DownloadManager.getInstance().startDownload(task, adapter.downloadListener);

                        break;

                }
            }
        }

    }
}
