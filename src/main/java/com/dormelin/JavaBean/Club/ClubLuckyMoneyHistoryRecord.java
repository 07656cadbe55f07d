/*
 * The constructor takes all five values and there are no setters. A row's content can only change
 * by building a new record.
 */
package com.dormelin.JavaBean.Club;

/** One row of the lucky-money records: who, when, how much and the packet's status. */
public class ClubLuckyMoneyHistoryRecord {
    private String avatar;
    private String username;
    private String recordTime;
    /**
     * The amount is a plain int with no unit in this class. packetStatus is stored exactly as
     * passed in, with no range check.
     */
    private int luckymoney;
    private int packetStatus;

    public ClubLuckyMoneyHistoryRecord(String avatar, String username, String recordTime, int luckymoney,
            int packetStatus) {
        this.avatar = avatar;
        this.username = username;
        this.recordTime = recordTime;
        this.luckymoney = luckymoney;
        this.packetStatus = packetStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public int getLuckymoney() {
        return luckymoney;
    }

    public int getPacketStatus() {
        return packetStatus;
    }
}
