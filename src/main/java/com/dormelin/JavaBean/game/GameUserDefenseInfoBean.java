package com.dormelin.JavaBean.game;

/**
 * One engine (defence) slot of a land, numbered 1 to 7: whose engine it is, how many crystals it
 * holds and its energy.
 */
public class GameUserDefenseInfoBean {
    private int landDefenseId;
    private int userLandId;
    private int userId;
    private String userName;
    private String avatar;
    private int number;
    private int amount;
    private int energyValue;

    public int getLandDefenseId() {
        return landDefenseId;
    }

    public int getUserLandId() {
        return userLandId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getNumber() {
        return number;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getEnergyValue() {
        return energyValue;
    }

    public void setEnergyValue(int energyValue) {
        this.energyValue = energyValue;
    }
}
