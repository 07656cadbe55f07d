/*
 * Describes one possible drop of a monster as a database row: the monster it belongs to, the
 * material, and the bounds on the amount. Every field has a getter and a setter, and the single
 * constructor takes every column, id first.
 */
package com.dormelin.JavaBean.game;

/**
 * A material a monster may drop when beaten, between minQuantity and maxQuantity (greenDAO entity, table GAME_AWARD_DATA).
 */
public class GameAwardData {
    /**
     * A boxed Long, so it may be null, unlike the primitive monsterId that links the row to its
     * monster.
     */
    private Long id;
    private long monsterId;
    private int materialId;
    private String materialName;
    /**
     * A drop of this material ranges from minQuantity to maxQuantity; for example, 2 and 5 mean
     * two to five units. Both values are stored exactly as passed.
     */
    private int minQuantity;
    private int maxQuantity;

    public GameAwardData(Long id, long monsterId, int materialId, String materialName, int minQuantity, int maxQuantity) {
        this.id = id;
        this.monsterId = monsterId;
        this.materialId = materialId;
        this.materialName = materialName;
        this.minQuantity = minQuantity;
        this.maxQuantity = maxQuantity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMonsterId() {
        return monsterId;
    }

    public void setMonsterId(long monsterId) {
        this.monsterId = monsterId;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }
}
