/*
 * greenDAO mapping between GameMonsterData and a three-column table: bindValues writes an entity's
 * fields to statement parameters 1 to 3, readEntity and readKey read them back from cursor offsets
 * 0 to 2, and updateKeyAfterInsert writes the inserted rowid back as the monster id. The monster
 * id is the key itself, so GameDataStore inserts monsters under the ids they already hold and
 * links drops and health materials to them. Each entity this DAO attaches also receives the
 * session.
 */
package com.dormelin.DBManager.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dormelin.JavaBean.game.GameMonsterData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GAME_MONSTER_DATA".
*/
public class GameMonsterDataDao extends AbstractDao<GameMonsterData, Long> {

    public static final String TABLENAME = "GAME_MONSTER_DATA";

    private DaoSession daoSession;

    public GameMonsterDataDao(DaoConfig config) {
        super(config);
    }
    
    public GameMonsterDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid, so a bound monster id becomes the rowid and
        // an unbound one gets a generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_MONSTER_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: monsterId
                "\"MONSTER_NAME\" TEXT," + // 1: monsterName
                "\"MONSTER_LEVEL\" INTEGER NOT NULL );"); // 2: monsterLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_MONSTER_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameMonsterData entity) {
        // Statements are reused between entities; clearing first makes a skipped null field go in
        // as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long monsterId = entity.getMonsterId();
        if (monsterId != null) {
            stmt.bindLong(1, monsterId);
        }
 
        String monsterName = entity.getMonsterName();
        if (monsterName != null) {
            stmt.bindString(2, monsterName);
        }
        // The level is a primitive and always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.getMonsterLevel());
    }

    /**
     * Same binding for Android's own statement type; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameMonsterData entity) {
        stmt.clearBindings();
 
        Long monsterId = entity.getMonsterId();
        if (monsterId != null) {
            stmt.bindLong(1, monsterId);
        }
 
        String monsterName = entity.getMonsterName();
        if (monsterName != null) {
            stmt.bindString(2, monsterName);
        }
        stmt.bindLong(3, entity.getMonsterLevel());
    }

    @Override
    protected final void attachEntity(GameMonsterData entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, then hands it the session this DAO
        // was built with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GameMonsterData readEntity(Cursor cursor, int offset) {
        GameMonsterData entity = new GameMonsterData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // monsterId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // monsterName
            cursor.getInt(offset + 2) // monsterLevel
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GameMonsterData entity, int offset) {
        entity.setMonsterId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMonsterName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMonsterLevel(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GameMonsterData entity, long rowId) {
        // Example: a monster inserted with id 7 gets rowId 7 back, so the write changes nothing;
        // with a null id it receives the generated value.
        entity.setMonsterId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GameMonsterData entity) {
        if(entity != null) {
            return entity.getMonsterId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameMonsterData entity) {
        return entity.getMonsterId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
