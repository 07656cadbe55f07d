/*
 * Holds one club chat message for both the greenDAO table and JSON parsing, through a no-argument
 * constructor and getters and setters for every field. The DAO copies each field to and from its
 * own column. messageType is a boxed Integer and may be null, while the primitive key and userType
 * default to 0.
 */
package com.dormelin.ble.dao;

import java.util.Date;

/** greenDAO 2 entity of one club chat message (table CLUB_MESSAGE); also parsed by Gson. */
public class ClubMessage {

    /**
     * Primary key, a primitive, so a message not yet stored holds 0 rather than null.
     */
    private long clubMessageId;
    private String clubId;
    private String messageContent;
    private String avatar;
    private String userName;
    private String userId;
    /**
     * Stored by the DAO as milliseconds since the epoch, or as NULL when unset.
     */
    private Date createTime;
    /** 1 text, 2 photo, 3 video, 4 lucky money. */
    private Integer messageType;
    /**
     * Maps to a NOT NULL column, unlike the nullable messageType.
     */
    private int userType;

    public ClubMessage() {
    }

    public ClubMessage(long clubMessageId) {
        this.clubMessageId = clubMessageId;
    }

    /**
     * Parameters follow the DAO's column order, 0 to 8.
     */
    public ClubMessage(long clubMessageId, String clubId, String messageContent, String avatar, String userName,
            String userId, Date createTime, Integer messageType, int userType) {
        this.clubMessageId = clubMessageId;
        this.clubId = clubId;
        this.messageContent = messageContent;
        this.avatar = avatar;
        this.userName = userName;
        this.userId = userId;
        this.createTime = createTime;
        this.messageType = messageType;
        this.userType = userType;
    }

    public long getClubMessageId() {
        return clubMessageId;
    }

    public void setClubMessageId(long clubMessageId) {
        this.clubMessageId = clubMessageId;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
