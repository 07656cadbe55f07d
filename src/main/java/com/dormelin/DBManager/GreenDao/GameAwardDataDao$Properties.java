/*
 * Describes each column of the award table for building queries: ordinal, Java type, property
 * name, whether it is the primary key, and column name.
 */
package com.dormelin.DBManager.GreenDao;

import org.greenrobot.greendao.Property;

public class GameAwardDataDao$Properties {
    /**
     * The ordinal matches the column's position in createTable and its cursor offset in
     * readEntity; bind positions are the ordinal plus one.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property MonsterId = new Property(1, long.class, "monsterId", false, "MONSTER_ID");
    public final static Property MaterialId = new Property(2, int.class, "materialId", false, "MATERIAL_ID");
    public final static Property MaterialName = new Property(3, String.class, "materialName", false, "MATERIAL_NAME");
    public final static Property MinQuantity = new Property(4, int.class, "minQuantity", false, "MIN_QUANTITY");
    public final static Property MaxQuantity = new Property(5, int.class, "maxQuantity", false, "MAX_QUANTITY");
}
