package com.dormelin.JavaBean.Task;

import com.dormelin.JavaBean.Task.TaskDetail.CommentData;
import com.dormelin.JavaBean.Task.TaskDetail.UserData;

import java.util.ArrayList;

/**
 * One event (task) as the task list and task info replies give it: who published it (sex 1 male,
 * 2 female; createFrom 1 = official), where and when, the coin reward, the reader's state flags
 * (0/1) and, in the detail reply, its comments and joined users.
 */
public class TaskData {
    private String taskId;
    private String taskName;
    private String userId;
    private String userName;
    private String avatar;
    private int userType;
    private int sex;
    private String address;
    private String description;
    private String startTime;
    private String endTime;
    private double latitude;
    private double longitude;
    private double leftHourTime;
    private int money;
    private int isExpired;
    private int isFinished;
    private int isJoin;
    private int isNew;
    private int createFrom;
    private CommentList commentList;
    private UserList userList;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUserType() {
        return userType;
    }

    public int getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLeftHourTime() {
        return leftHourTime;
    }

    public int getMoney() {
        return money;
    }

    public int getIsExpired() {
        return isExpired;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getCreateFrom() {
        return createFrom;
    }

    public CommentList getCommentList() {
        return commentList;
    }

    public UserList getUserList() {
        return userList;
    }

    /** The comments of a task, wrapped in a "data" array as the detail reply sends them. */
    public static class CommentList {
        private ArrayList<CommentData> data;

        public ArrayList<CommentData> getData() {
            return data;
        }
    }

    /** The users who joined a task, wrapped in a "data" array. */
    public static class UserList {
        private ArrayList<UserData> data;

        public ArrayList<UserData> getData() {
            return data;
        }
    }
}
