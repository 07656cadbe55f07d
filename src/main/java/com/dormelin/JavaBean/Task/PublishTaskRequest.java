package com.dormelin.JavaBean.Task;

import com.dormelin.JavaBean.RequestBean;

/**
 * A new event as the publish page sends it, with the fields TaskData reads back: name, HTML-free
 * description, place and its position, start and end time ("yyyy-MM-dd HH:mm") and the coin
 * reward.
 */
public class PublishTaskRequest extends RequestBean {
    private String taskName;
    private String description;
    private String address;
    private double latitude;
    private double longitude;
    private String startTime;
    private String endTime;
    private int money;

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
