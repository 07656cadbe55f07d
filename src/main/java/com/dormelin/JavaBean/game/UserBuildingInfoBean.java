package com.dormelin.JavaBean.game;

/**
 * The building on a piece of land: what it is, its level and picture, the material it yields and
 * the share others may steal, and what the next level would be (price -1 when at the top).
 */
public class UserBuildingInfoBean {
    public int landBuildingId;
    public int buildingCategoryId;
    public String buildingName;
    public int buildingLevel;
    public String image;
    public int price;
    public String nextName;
    public String nextDescription;
    public String nextIncome;
    public int materialId;
    public String materialName;
    public String materialImage;
    public int stealPercentage;

    public int getLandBuildingId() {
        return landBuildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public int getBuildingLevel() {
        return buildingLevel;
    }

    public String getImage() {
        return image;
    }

    public int getPrice() {
        return price;
    }

    public String getNextName() {
        return nextName;
    }

    public String getNextDescription() {
        return nextDescription;
    }

    public String getNextIncome() {
        return nextIncome;
    }

    public int getMaterialId() {
        return materialId;
    }
}
