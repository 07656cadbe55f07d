package com.dormelin.JavaBean.Share;

/**
 * One comment under a share, as the comment list returns it: its id, the writer (name, avatar,
 * type, name colour, crown mark), the text, the name it replies to, and when it was written.
 */
public class CommentData {
    private String shareArticleCommentId;
    private String userId;
    private String userName;
    private String avatar;
    private int userType;
    private String userNameColor;
    private int isCrown;
    private String commentContent;
    private String replyToUserName;
    private String createTime;

    public String getShareArticleCommentId() {
        return shareArticleCommentId;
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

    public String getUserNameColor() {
        return userNameColor;
    }

    public int getIsCrown() {
        return isCrown;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getReplyToUserName() {
        return replyToUserName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
