package com.dormelin.JavaBean.Club;

/** One club's count of unread chat messages (ClubUnReadmessageCountResponse). */
public class ClubUnReadMessageCount {
    private String clubId;
    private int count;

    public String getClubId() {
        return clubId;
    }

    public int getCount() {
        return count;
    }
}
