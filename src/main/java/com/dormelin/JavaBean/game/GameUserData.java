/*
 * Holds the player's state as received, mostly read-only. A few setters let the app change values
 * locally: avatar, experience, the two damage percents and the material list. updataGameUserData
 * swaps in the level-derived values from a GameRoleLevelData row. Element and monster counts,
 * refresh times, toll and crystal count have no setter, so only a fresh server reply can change
 * them.
 */
package com.dormelin.JavaBean.game;

import java.util.List;

/**
 * The player of the location game as the server sends it (/lbs/getUserData): who, experience and
 * the level it gives (scan range, damage chances and multiples), how many elements and monsters
 * the map shows and how often they refresh, the toll for crossing others' land, and the
 * materials held.
 */
public class GameUserData {
    private long userId;
    private String userName;
    private String avatar;
    private String createTime;
    /**
     * setExperience changes only this number. The level name, number, scan range and damage values
     * stay as they were until updataGameUserData is also called with the matching level row.
     */
    private int experience;
    private String levelName;
    private int levelNumber;
    private int scanRange;
    private float normalDamagePercent;
    private float maxDamagePercent;
    private int normalDamageMultiple;
    private int maxDamageMultiple;
    private int elementCount;
    private int elementRefreshTime;
    private int monsterCount;
    private int monsterLevel;
    private int monsterRefreshTime;
    private int crystalCount;
    private float toll;
    private int isGetNewGift;
    private int userLotteryStatus;
    /**
     * Null until the reply fills it or setGameMaterialDataArrayList is called. The setter stores
     * the given list reference itself, so later changes to that list are visible here.
     */
    private List<GameMaterialData> gameMaterialDataArrayList;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public int getScanRange() {
        return scanRange;
    }

    public float getNormalDamagePercent() {
        return normalDamagePercent;
    }

    public void setNormalDamagePercent(float normalDamagePercent) {
        this.normalDamagePercent = normalDamagePercent;
    }

    public float getMaxDamagePercent() {
        return maxDamagePercent;
    }

    public void setMaxDamagePercent(float maxDamagePercent) {
        this.maxDamagePercent = maxDamagePercent;
    }

    public int getNormalDamageMultiple() {
        return normalDamageMultiple;
    }

    public int getMaxDamageMultiple() {
        return maxDamageMultiple;
    }

    public int getElementCount() {
        return elementCount;
    }

    public int getElementRefreshTime() {
        return elementRefreshTime;
    }

    public int getMonsterCount() {
        return monsterCount;
    }

    public int getMonsterLevel() {
        return monsterLevel;
    }

    public int getMonsterRefreshTime() {
        return monsterRefreshTime;
    }

    public int getCrystalCount() {
        return crystalCount;
    }

    public float getToll() {
        return toll;
    }

    public int getIsGetNewGift() {
        return isGetNewGift;
    }

    public int getUserLotteryStatus() {
        return userLotteryStatus;
    }

    public List<GameMaterialData> getGameMaterialDataArrayList() {
        return gameMaterialDataArrayList;
    }

    public void setGameMaterialDataArrayList(List<GameMaterialData> gameMaterialDataArrayList) {
        this.gameMaterialDataArrayList = gameMaterialDataArrayList;
    }

    /** Takes on what the level gives: its name and number, scan range and damage. */
    public void updataGameUserData(GameRoleLevelData level) {
        // Overwrites exactly the seven level-derived fields. For example, a row with levelNumber 3
        // and scanRange 500 makes getLevelNumber() return 3 and getScanRange() return 500
        // afterwards. Experience, counts, refresh times, toll and crystalCount keep their values.
        levelName = level.getLevelName();
        levelNumber = level.getLevelNumber();
        scanRange = level.getScanRange();
        normalDamagePercent = level.getNormalDamagePercent();
        maxDamagePercent = level.getMaxDamagePercent();
        normalDamageMultiple = level.getNormalDamageMultiple();
        maxDamageMultiple = level.getMaxDamageMultiple();
    }
}
