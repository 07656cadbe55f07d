package com.dormelin.JavaBean.Socket;

/**
 * The receipt for a club message (infoType 110012): the sender, the club and the message id.
 */
public class ClubMessageConfirmData {
    private String userId;
    private String clubId;
    private long clubMessageId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public void setClubMessageId(long clubMessageId) {
        this.clubMessageId = clubMessageId;
    }
}
