/*
 * Holds one row of the player-level table, with no logic of its own. The all-arguments constructor
 * fills every field and each getter and setter reads or writes one of them.
 * GameUserData.updataGameUserData copies seven of these values onto the player: levelName,
 * levelNumber, scanRange and the four damage fields. It leaves experience and buildingLevel
 * behind, so those two are read from this row directly wherever they are needed.
 */
package com.dormelin.JavaBean.game;

/**
 * One player level: the experience it starts at and what it gives (greenDAO entity, table GAME_ROLE_LEVEL_DATA).
 */
public class GameRoleLevelData {
    /**
     * A boxed Long, so it can hold null, unlike the primitive fields, which read as 0 until they
     * are set.
     */
    private Long id;
    private int levelNumber;
    private String levelName;
    /**
     * Not copied by updataGameUserData, so applying a level to the player never changes the
     * player's own experience count.
     */
    private int experience;
    private int scanRange;
    private float normalDamagePercent;
    private float maxDamagePercent;
    private int normalDamageMultiple;
    private int maxDamageMultiple;
    /**
     * Also not copied onto GameUserData, so a caller that needs the building level of a level
     * reads it here.
     */
    private int buildingLevel;

    /**
     * Arguments come in field-declaration order. The four damage values are two floats followed by
     * two ints, so swapping two neighbours of the same type (for example normalDamageMultiple and
     * maxDamageMultiple) still compiles but stores each value in the wrong field.
     */
    public GameRoleLevelData(Long id, int levelNumber, String levelName, int experience, int scanRange, float normalDamagePercent, float maxDamagePercent, int normalDamageMultiple, int maxDamageMultiple, int buildingLevel) {
        this.id = id;
        this.levelNumber = levelNumber;
        this.levelName = levelName;
        this.experience = experience;
        this.scanRange = scanRange;
        this.normalDamagePercent = normalDamagePercent;
        this.maxDamagePercent = maxDamagePercent;
        this.normalDamageMultiple = normalDamageMultiple;
        this.maxDamageMultiple = maxDamageMultiple;
        this.buildingLevel = buildingLevel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getScanRange() {
        return scanRange;
    }

    public void setScanRange(int scanRange) {
        this.scanRange = scanRange;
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

    public void setNormalDamageMultiple(int normalDamageMultiple) {
        this.normalDamageMultiple = normalDamageMultiple;
    }

    public int getMaxDamageMultiple() {
        return maxDamageMultiple;
    }

    public void setMaxDamageMultiple(int maxDamageMultiple) {
        this.maxDamageMultiple = maxDamageMultiple;
    }

    public int getBuildingLevel() {
        return buildingLevel;
    }

    public void setBuildingLevel(int buildingLevel) {
        this.buildingLevel = buildingLevel;
    }
}
