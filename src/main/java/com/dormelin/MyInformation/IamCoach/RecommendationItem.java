/*
 * Holds one recommended user's avatar URL, time, name, user id and user type, with a getter and
 * setter for each.
 */
package com.dormelin.MyInformation.IamCoach;

public final class RecommendationItem
{
    private String avatar;
    private String time;
    private String name;
    private String userId;
    private int    userType;
    
    /**
     * Starts every text field as an empty string and the type as 0, so a fresh item never returns
     * null. The adapter treats an empty avatar as missing and shows the default picture.
     */
    public RecommendationItem() {
        this.avatar = "";
        this.time = "";
        this.name = "";
        this.userId = "";
        this.userType = 0;
    }
    
    public final String getAvatar() {
        return this.avatar;
    }
    
    public final void setAvatar(final String avatar) {
        this.avatar = avatar;
    }
    
    public final String getTime() {
        return this.time;
    }
    
    public final void setTime(final String time) {
        this.time = time;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final void setName(final String name) {
        this.name = name;
    }
    
    public final String getUserId() {
        return this.userId;
    }
    
    public final void setUserId(final String userId) {
        this.userId = userId;
    }
    
    public final int getUserType() {
        return this.userType;
    }
    
    public final void setUserType(final int userType) {
        this.userType = userType;
    }
}
