/*
 * greenDAO mapping between GameRoleLevelData and a ten-column table of level numbers, names,
 * experience, scan range, damage figures and building level. Each column sits at cursor offset i
 * in readEntity and readKey and at statement parameter i+1 in bindValues, so a new column has to
 * be added at matching positions in createTable, both bindValues overloads, both readEntity
 * overloads and the Properties class. GameDataStore nulls every id before insertInTx, so SQLite
 * generates the keys and updateKeyAfterInsert copies each back into its entity. Unlike the monster
 * DAO, it keeps no session.
 */
package com.dormelin.DBManager.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dormelin.JavaBean.game.GameRoleLevelData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GAME_ROLE_LEVEL_DATA".
*/
public class GameRoleLevelDataDao extends AbstractDao<GameRoleLevelData, Long> {

    public static final String TABLENAME = "GAME_ROLE_LEVEL_DATA";

    public GameRoleLevelDataDao(DaoConfig config) {
        super(config);
    }
    
    public GameRoleLevelDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT never reuses a key, even after deleteAll: on a fresh table, ten levels
        // saved twice get ids 1 to 10, then 11 to 20.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_ROLE_LEVEL_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEVEL_NUMBER\" INTEGER NOT NULL ," + // 1: levelNumber
                "\"LEVEL_NAME\" TEXT," + // 2: levelName
                "\"EXPERIENCE\" INTEGER NOT NULL ," + // 3: experience
                "\"SCAN_RANGE\" INTEGER NOT NULL ," + // 4: scanRange
                "\"NORMAL_DAMAGE_PERCENT\" REAL NOT NULL ," + // 5: normalDamagePercent
                "\"MAX_DAMAGE_PERCENT\" REAL NOT NULL ," + // 6: maxDamagePercent
                "\"NORMAL_DAMAGE_MULTIPLE\" INTEGER NOT NULL ," + // 7: normalDamageMultiple
                "\"MAX_DAMAGE_MULTIPLE\" INTEGER NOT NULL ," + // 8: maxDamageMultiple
                "\"BUILDING_LEVEL\" INTEGER NOT NULL );"); // 9: buildingLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_ROLE_LEVEL_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameRoleLevelData entity) {
        // Statements are reused, so bindings are cleared first; a skipped id or name then goes in
        // as NULL rather than a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, which leaves _id NULL and lets SQLite pick the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound; only the id and the level name may be left out.
        stmt.bindLong(2, entity.getLevelNumber());
 
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(3, levelName);
        }
        stmt.bindLong(4, entity.getExperience());
        stmt.bindLong(5, entity.getScanRange());
        // Percents are widened from float to double; the widening is exact, and getFloat in
        // readEntity narrows 0.1f back to 0.1f.
        stmt.bindDouble(6, entity.getNormalDamagePercent());
        stmt.bindDouble(7, entity.getMaxDamagePercent());
        stmt.bindLong(8, entity.getNormalDamageMultiple());
        stmt.bindLong(9, entity.getMaxDamageMultiple());
        stmt.bindLong(10, entity.getBuildingLevel());
    }

    /**
     * Same binding for Android's own statement type; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameRoleLevelData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLevelNumber());
 
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(3, levelName);
        }
        stmt.bindLong(4, entity.getExperience());
        stmt.bindLong(5, entity.getScanRange());
        stmt.bindDouble(6, entity.getNormalDamagePercent());
        stmt.bindDouble(7, entity.getMaxDamagePercent());
        stmt.bindLong(8, entity.getNormalDamageMultiple());
        stmt.bindLong(9, entity.getMaxDamageMultiple());
        stmt.bindLong(10, entity.getBuildingLevel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GameRoleLevelData readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, offset + 0 through offset + 9; the offset
        // lets greenDAO read this entity from a wider cursor.
        GameRoleLevelData entity = new GameRoleLevelData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // levelNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // levelName
            cursor.getInt(offset + 3), // experience
            cursor.getInt(offset + 4), // scanRange
            cursor.getFloat(offset + 5), // normalDamagePercent
            cursor.getFloat(offset + 6), // maxDamagePercent
            cursor.getInt(offset + 7), // normalDamageMultiple
            cursor.getInt(offset + 8), // maxDamageMultiple
            cursor.getInt(offset + 9) // buildingLevel
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GameRoleLevelData entity, int offset) {
        // Refills an existing entity in place with the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevelNumber(cursor.getInt(offset + 1));
        entity.setLevelName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExperience(cursor.getInt(offset + 3));
        entity.setScanRange(cursor.getInt(offset + 4));
        entity.setNormalDamagePercent(cursor.getFloat(offset + 5));
        entity.setMaxDamagePercent(cursor.getFloat(offset + 6));
        entity.setNormalDamageMultiple(cursor.getInt(offset + 7));
        entity.setMaxDamageMultiple(cursor.getInt(offset + 8));
        entity.setBuildingLevel(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GameRoleLevelData entity, long rowId) {
        // Copies the generated key into the entity, so a later update or delete by key reaches
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GameRoleLevelData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameRoleLevelData entity) {
        // False while the id is null, as it is for every level GameDataStore is about to insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
