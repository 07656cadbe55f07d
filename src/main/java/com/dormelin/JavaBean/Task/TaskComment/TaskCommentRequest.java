package com.dormelin.JavaBean.Task.TaskComment;

import com.dormelin.JavaBean.RequestBean;

/**
 * Adds a comment to an event (optionally a reply), deletes a comment by its id, or names the
 * event to delete.
 */
public class TaskCommentRequest extends RequestBean {
    private String taskId;
    private String commentContent;
    private String replyToUserId;
    private String taskCommentId;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setReplyToUserId(String replyToUserId) {
        this.replyToUserId = replyToUserId;
    }

    public void setTaskCommentId(String taskCommentId) {
        this.taskCommentId = taskCommentId;
    }
}
