/*
 * One joined user as listed in TaskData.UserList.data. The user id stays as read, while the name,
 * avatar, type and join time have setters, so callers may replace them after parsing.
 */
package com.dormelin.JavaBean.Task.TaskDetail;

/**
 * One user who joined an event, with the time of joining.
 */
public class UserData {
    private String userId;
    private String userName;
    private String avatar;
    private int userType;
    /**
     * The join time, kept as the string the reply sends.
     */
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
