package com.dormelin.JavaBean.game;

/**
 * One message of the mission box about a steal (materialName set; stealType 0 = failed) or an
 * attack on an engine (materialName null; energyValue lost): who, when ("yyyy-MM-dd'T'HH:mm:ssZ"),
 * where, whether it has been read, and for an attack the land owner and whether it was answered.
 */
public class GameStealAndAttackMessageData {
    private String userName;
    private String createTime;
    private double latitude;
    private double longitude;
    private int isRead;
    private String materialName;
    private int amount;
    private int stealType;
    private int energyValue;
    private int ownerUserId;
    private int againstStatus;

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMaterialName() {
        return materialName;
    }

    public int getAmount() {
        return amount;
    }

    public int getStealType() {
        return stealType;
    }

    public int getEnergyValue() {
        return energyValue;
    }

    public int getOwnerUserId() {
        return ownerUserId;
    }

    public int getAgainstStatus() {
        return againstStatus;
    }
}
