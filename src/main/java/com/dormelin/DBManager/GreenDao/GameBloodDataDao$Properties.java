/*
 * Column descriptors of the blood table, used to build queries; each entry gives ordinal, Java
 * type, property name, key flag and column name.
 */
package com.dormelin.DBManager.GreenDao;

import org.greenrobot.greendao.Property;

public class GameBloodDataDao$Properties {
        /**
         * Ordinal 0 is the key, stored in the _id column; the ordinals line up with the cursor
         * offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MonsterId = new Property(1, long.class, "monsterId", false, "MONSTER_ID");
        public final static Property MaterialId = new Property(2, int.class, "materialId", false, "MATERIAL_ID");
        public final static Property MaterialName = new Property(3, String.class, "materialName", false, "MATERIAL_NAME");
        public final static Property Quantity = new Property(4, int.class, "quantity", false, "QUANTITY");
}
