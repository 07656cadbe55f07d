package com.dormelin.DBManager.GreenDao;

import org.greenrobot.greendao.Property;

/**
 * Ordinals are the column positions in createTable and the cursor offsets in readEntity. The
 * monster id is the primary key, stored in column _id.
 */
public class GameMonsterDataDao$Properties {
    public final static Property MonsterId = new Property(0, Long.class, "monsterId", true, "_id");
    public final static Property MonsterName = new Property(1, String.class, "monsterName", false, "MONSTER_NAME");
    public final static Property MonsterLevel = new Property(2, int.class, "monsterLevel", false, "MONSTER_LEVEL");
}
