package com.dormelin.JavaBean.Task.TaskDetail;

import com.dormelin.JavaBean.RequestBean;

/**
 * Names an event for the info, join and finish requests; finishing also sends the reader's
 * position and its map type.
 */
public class TaskDetailRequest extends RequestBean {
    private String taskId;
    private double latitude;
    private double longitude;
    private int mapType;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }
}
