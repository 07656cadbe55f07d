package com.dormelin.JavaBean.Task.TaskDetail;

import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.JavaBean.Task.TaskData;

/**
 * The task info reply: one event with its comments and users.
 */
public class TaskDetailResponse extends ResponseBean {
    private TaskData data;

    public TaskData getData() {
        return data;
    }
}
