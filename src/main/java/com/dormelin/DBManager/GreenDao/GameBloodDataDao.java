/*
 * Maps blood entities to GAME_BLOOD_DATA, which has the award table's columns except that a single
 * QUANTITY replaces the min and max pair. Entities go out through bindValues into insert and
 * update statements, come back through readEntity at a given cursor offset, and receive their
 * generated key through updateKeyAfterInsert. _queryGameMonsterData_BloodList lists the rows for
 * one monster id using a query compiled on the first call and shared afterwards.
 */
package com.dormelin.DBManager.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dormelin.JavaBean.game.GameBloodData;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "GAME_BLOOD_DATA".
*/
public class GameBloodDataDao extends AbstractDao<GameBloodData, Long> {

    public static final String TABLENAME = "GAME_BLOOD_DATA";

    /**
     * Compiled once under this DAO's lock and then reused; each call works on a thread-local copy.
     */
    private Query<GameBloodData> gameMonsterData_BloodListQuery;

    public GameBloodDataDao(DaoConfig config) {
        super(config);
    }
    
    public GameBloodDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is empty when ifNotExists is false, so creating over an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_BLOOD_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MONSTER_ID\" INTEGER NOT NULL ," + // 1: monsterId
                "\"MATERIAL_ID\" INTEGER NOT NULL ," + // 2: materialId
                "\"MATERIAL_NAME\" TEXT," + // 3: materialName
                "\"QUANTITY\" INTEGER NOT NULL );"); // 4: quantity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_BLOOD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameBloodData entity) {
        // The statement is reused between entities, so clearing stops a skipped null binding from
        // carrying over an earlier value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 unbound means NULL for _id, which lets SQLite pick the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMonsterId());
        stmt.bindLong(3, entity.getMaterialId());
 
        String materialName = entity.getMaterialName();
        // Apart from _id, MATERIAL_NAME is the only nullable column; a null name is left as NULL.
        if (materialName != null) {
            stmt.bindString(4, materialName);
        }
        // Five parameters in all, at positions 1 to 5 in createTable order.
        stmt.bindLong(5, entity.getQuantity());
    }

    /**
     * Mirrors the method above for SQLiteStatement; both must bind the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameBloodData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMonsterId());
        stmt.bindLong(3, entity.getMaterialId());
 
        String materialName = entity.getMaterialName();
        if (materialName != null) {
            stmt.bindString(4, materialName);
        }
        stmt.bindLong(5, entity.getQuantity());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, and a NULL there reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GameBloodData readEntity(Cursor cursor, int offset) {
        // Builds a new entity; the columns must arrive in the order createTable declares them.
        GameBloodData entity = new GameBloodData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // monsterId
            cursor.getInt(offset + 2), // materialId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // materialName
            cursor.getInt(offset + 4) // quantity
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GameBloodData entity, int offset) {
        // Refills a given instance from the row instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMonsterId(cursor.getLong(offset + 1));
        entity.setMaterialId(cursor.getInt(offset + 2));
        entity.setMaterialName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuantity(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GameBloodData entity, long rowId) {
        // rowId is the key SQLite produced for the insert; writing it into the entity keeps later
        // updates aimed at the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GameBloodData entity) {
        // Returns null for a null entity, while hasKey requires a non-null one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(GameBloodData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query for the blood list of a GameMonsterData, selected by monster id. */
    public List<GameBloodData> _queryGameMonsterData_BloodList(long monsterId) {
        // The null check runs under the lock, so only one thread builds the query.
        synchronized (this) {
            if (gameMonsterData_BloodListQuery == null) {
                QueryBuilder<GameBloodData> queryBuilder = queryBuilder();
                // null here marks a parameter slot, which setParameter(0, ...) below fills.
                queryBuilder.where(GameBloodDataDao$Properties.MonsterId.eq(null));
                gameMonsterData_BloodListQuery = queryBuilder.build();
            }
        }
        Query<GameBloodData> query = gameMonsterData_BloodListQuery.forCurrentThread();
        // Example: monsterId 12 returns every blood row with MONSTER_ID 12, or an empty list.
        query.setParameter(0, monsterId);
        return query.list();
    }

}
