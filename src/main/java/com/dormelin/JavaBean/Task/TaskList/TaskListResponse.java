package com.dormelin.JavaBean.Task.TaskList;

import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.JavaBean.Task.TaskData;

import java.util.ArrayList;

/**
 * The task list reply: {code, message, data: {data: [tasks]}}.
 */
public class TaskListResponse extends ResponseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /** The page of events. */
    public static class Data {
        private ArrayList<TaskData> data;

        public ArrayList<TaskData> getData() {
            return data;
        }
    }
}
