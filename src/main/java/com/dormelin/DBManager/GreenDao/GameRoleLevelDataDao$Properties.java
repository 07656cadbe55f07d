/*
 * Column descriptions greenDAO uses to build queries and conditions on the role level table, each
 * giving position, Java type, property name, key flag and column name.
 */
package com.dormelin.DBManager.GreenDao;

import org.greenrobot.greendao.Property;

/**
 * Ordinals are the column positions in createTable and the cursor offsets in readEntity. Only Id
 * is the primary key, stored in column _id.
 */
public class GameRoleLevelDataDao$Properties {
    /**
     * The id is local: GameDataStore sets it to null before inserting, so SQLite assigns it.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property LevelNumber = new Property(1, int.class, "levelNumber", false, "LEVEL_NUMBER");
    public final static Property LevelName = new Property(2, String.class, "levelName", false, "LEVEL_NAME");
    public final static Property Experience = new Property(3, int.class, "experience", false, "EXPERIENCE");
    public final static Property ScanRange = new Property(4, int.class, "scanRange", false, "SCAN_RANGE");
    /**
     * The two percent fields are float here and REAL in the table; the other non-key numbers are
     * int.
     */
    public final static Property NormalDamagePercent = new Property(5, float.class, "normalDamagePercent", false, "NORMAL_DAMAGE_PERCENT");
    public final static Property MaxDamagePercent = new Property(6, float.class, "maxDamagePercent", false, "MAX_DAMAGE_PERCENT");
    public final static Property NormalDamageMultiple = new Property(7, int.class, "normalDamageMultiple", false, "NORMAL_DAMAGE_MULTIPLE");
    public final static Property MaxDamageMultiple = new Property(8, int.class, "maxDamageMultiple", false, "MAX_DAMAGE_MULTIPLE");
    public final static Property BuildingLevel = new Property(9, int.class, "buildingLevel", false, "BUILDING_LEVEL");
}
