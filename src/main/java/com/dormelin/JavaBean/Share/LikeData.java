package com.dormelin.JavaBean.Share;

/**
 * One like of a share, as the like list returns it: its id, who liked (name, avatar, type, name
 * colour, crown mark) and when. The comment screen also builds one for the user's own new like.
 */
public class LikeData {
    private String shareArticleLikeId;
    private String userId;
    private String userName;
    private String avatar;
    private int userType;
    private String userNameColor;
    private int isCrown;
    private String createTime;

    public String getShareArticleLikeId() {
        return shareArticleLikeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getUserNameColor() {
        return userNameColor;
    }

    public int getIsCrown() {
        return isCrown;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
