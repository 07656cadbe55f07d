package com.dormelin.JavaBean.Socket;

/**
 * A club message received on the socket (infoType 110002), with its sender. messageType is 1
 * text, 2 photo, 3 video, 4 lucky money.
 */
public class ClubMessageData {
    private String clubId;
    private long clubMessageId;
    private String messageContent;
    private Integer messageType;
    private String userId;
    private String userName;
    private String avatar;
    private int userType;

    public String getClubId() {
        return clubId;
    }

    public long getClubMessageId() {
        return clubMessageId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public Integer getMessageType() {
        return messageType;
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
}
