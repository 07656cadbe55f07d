package com.dormelin.JavaBean.game;

/**
 * One material change waiting to be confirmed by the game socket (200001 out, 200002 back):
 * the sync id it is kept under until the server acknowledges it, whose it is, which material,
 * by how much and when.
 */
public class GameSocketMaterialData {
    public Integer syncId;
    public int userId;
    public int materialId;
    public int quantity;
    public long time;

    public GameSocketMaterialData(Integer syncId, int userId, int materialId, int quantity, long time) {
        this.syncId = syncId;
        this.userId = userId;
        this.materialId = materialId;
        this.quantity = quantity;
        this.time = time;
    }
}
