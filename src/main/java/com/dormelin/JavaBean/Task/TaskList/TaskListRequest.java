package com.dormelin.JavaBean.Task.TaskList;

import com.dormelin.JavaBean.RequestBean;

/**
 * Asks for a page of events: near a position, or the reader's own (finishStatus, myPublishTask);
 * noDescription 1 leaves the HTML descriptions out.
 */
public class TaskListRequest extends RequestBean {
    private Double latitude;
    private Double longitude;
    private int noDescription;
    private int pageSize;
    private int finishStatus;
    private int myPublishTask;

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setNoDescription(int noDescription) {
        this.noDescription = noDescription;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    public void setMyPublishTask(int myPublishTask) {
        this.myPublishTask = myPublishTask;
    }
}
