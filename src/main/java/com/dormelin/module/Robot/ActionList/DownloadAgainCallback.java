/*
 * Answers the download-again dialog shown for an action already downloaded. Both buttons dismiss
 * the shared dialog. Confirm then restarts the row's download task by its state, using the same
 * rules as DownloadItemClickListener and the adapter's downloadListener.
 */
package com.dormelin.module.Robot.ActionList;

import com.dormelin.util.UpdateDialogListener;

/**
 * 二次确认下载监听器
 */
final class DownloadAgainCallback implements UpdateDialogListener {

    private DownloadItemClickListener listener;

    DownloadAgainCallback(DownloadItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        listener.adapter.dialog.dismiss();
        com.xckevin.download.DownloadTask downloadTask = listener.official.getDownloadTask();
        // A null task leaves the dialog dismissed and does nothing else.
        if (downloadTask == null) {
            return;
        }
        /* 按下载任务的状态处理 */
        switch (downloadTask.getState()) {

            case 1 :

                com.xckevin.download.DownloadManager.getInstance().startDownload(downloadTask, listener.adapter.downloadListener);

                break;

            case 4:

                com.xckevin.download.DownloadManager.getInstance().resumeDownload(downloadTask, listener.adapter.downloadListener);

                break;

            case 8:

            case 16:

            case 32:

                // For states 8, 16 and 32, a new task is built from the old one's id, name, url
                // and extra. It is stored on the action so later binds and clicks see it, and it
                // is started in place of the old task.
                com.xckevin.download.DownloadTask task = new com.xckevin.download.DownloadTask();
                task.setId(downloadTask.getId());
                task.setName(downloadTask.getName());
                task.setUrl(downloadTask.getUrl());
                task.setExtra(downloadTask.getExtra());

                listener.official.setDownloadTask(task);
                com.xckevin.download.DownloadManager.getInstance().startDownload(task, listener.adapter.downloadListener);

                break;

        }
    }

    @Override
    public void onCancel() {
        listener.adapter.dialog.dismiss();
    }
}
