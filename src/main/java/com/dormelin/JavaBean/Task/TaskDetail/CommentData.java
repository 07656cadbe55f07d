/*
 * Holds one comment of an event's detail reply, as listed in TaskData.CommentList.data. The
 * comment id and writer id have only getters, while the display fields also have setters, so
 * callers can replace the name, avatar, type, text, reply name or time after parsing.
 */
package com.dormelin.JavaBean.Task.TaskDetail;

/**
 * One comment under an event: its id, the writer, the text, the name it replies to and its time.
 */
public class CommentData {
    /**
     * The id that a delete request names through TaskCommentRequest.setTaskCommentId.
     */
    private String taskCommentId;
    private String userId;
    private String userName;
    private String avatar;
    private int userType;
    private String commentContent;
    /**
     * Holds a name rather than an id, so it can be shown as it is; a new reply is sent with
     * replyToUserId instead.
     */
    private String replyToUserName;
    private String createTime;

    public String getTaskCommentId() {
        return taskCommentId;
    }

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

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getReplyToUserName() {
        return replyToUserName;
    }

    public void setReplyToUserName(String replyToUserName) {
        this.replyToUserName = replyToUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
