package com.dormelin.JavaBean.Robot;

import com.xckevin.download.DownloadTask;

/**
 * A robot action offered online: its id, name, file address and how long it plays (seconds).
 * The action list adds whether the robot's file list already holds it and the download task that
 * fetches it.
 */
public class ActionOfficial {
    private String appMotionId;
    private String name;
    private String fileUrl;
    private float continuousTime;
    private transient boolean downLoad;
    private transient DownloadTask downloadTask;

    public String getAppMotionId() {
        return appMotionId;
    }

    public String getName() {
        return name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public float getContinuousTime() {
        return continuousTime;
    }

    public boolean isDownLoad() {
        return downLoad;
    }

    public void setDownLoad(boolean downLoad) {
        this.downLoad = downLoad;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }
}
