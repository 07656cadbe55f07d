package com.dormelin.JavaBean.Share;

import java.util.ArrayList;

/**
 * One post of the share feed: its author (name, avatar, type, name colour, crown and head marks),
 * the text, when it was posted, its pictures or video, and its like and comment counts with
 * whether the user liked it (1).
 */
public class ShareData {
    private String shareArticleId;
    private String userId;
    private String userName;
    private String avatar;
    private int userType;
    private String userNameColor;
    private int isCrown;
    private int isHead;
    private String shareContent;
    private String createTime;
    private ArrayList<SharePicData> attachmentList;
    private int likeCount;
    private int commentCount;
    private int isLiked;

    public String getShareArticleId() {
        return shareArticleId;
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

    public int getIsHead() {
        return isHead;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<SharePicData> getAttachmentList() {
        return attachmentList;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }
}
