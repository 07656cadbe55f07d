/*
 * Maps award entities to the GAME_AWARD_DATA table. Static methods create and drop the table,
 * bindValues writes an entity's six fields into an insert or update statement, and readEntity
 * rebuilds one from a cursor row. Column order is shared by createTable, the bind positions and
 * the cursor offsets, so all three must change together. _queryGameMonsterData_AwardList fetches
 * every award row for one monster id through a query built once and then reused.
 */
package com.dormelin.DBManager.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dormelin.JavaBean.game.GameAwardData;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "GAME_AWARD_DATA".
*/
public class GameAwardDataDao extends AbstractDao<GameAwardData, Long> {

    public static final String TABLENAME = "GAME_AWARD_DATA";

    /**
     * Built lazily on first use and reused afterwards; its creation is guarded by this DAO's
     * monitor.
     */
    private Query<GameAwardData> gameMonsterData_AwardListQuery;

    public GameAwardDataDao(DaoConfig config) {
        super(config);
    }
    
    public GameAwardDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table makes the statement do nothing instead of raising an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_AWARD_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MONSTER_ID\" INTEGER NOT NULL ," + // 1: monsterId
                "\"MATERIAL_ID\" INTEGER NOT NULL ," + // 2: materialId
                "\"MATERIAL_NAME\" TEXT," + // 3: materialName
                "\"MIN_QUANTITY\" INTEGER NOT NULL ," + // 4: minQuantity
                "\"MAX_QUANTITY\" INTEGER NOT NULL );"); // 5: maxQuantity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_AWARD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameAwardData entity) {
        // Clearing first matters because the statement is reused: a null id or name must leave its
        // slot NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT key,
            // which updateKeyAfterInsert then writes back.
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound without a null check, matching their NOT NULL columns; int
        // values widen to long.
        stmt.bindLong(2, entity.getMonsterId());
        stmt.bindLong(3, entity.getMaterialId());
 
        String materialName = entity.getMaterialName();
        if (materialName != null) {
            stmt.bindString(4, materialName);
        }
        stmt.bindLong(5, entity.getMinQuantity());
        stmt.bindLong(6, entity.getMaxQuantity());
    }

    /**
     * Same bindings for a raw platform statement; keep it in step with the DatabaseStatement
     * version above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameAwardData entity) {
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
        stmt.bindLong(5, entity.getMinQuantity());
        stmt.bindLong(6, entity.getMaxQuantity());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the same code can
        // read rows whose columns do not start at zero.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GameAwardData readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor order, and each cursor index must match the
        // createTable column order.
        GameAwardData entity = new GameAwardData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // monsterId
            cursor.getInt(offset + 2), // materialId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // materialName
            cursor.getInt(offset + 4), // minQuantity
            cursor.getInt(offset + 5) // maxQuantity
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GameAwardData entity, int offset) {
        // Overwrites an existing instance in place, field by field, from the same column
        // positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMonsterId(cursor.getLong(offset + 1));
        entity.setMaterialId(cursor.getInt(offset + 2));
        entity.setMaterialName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMinQuantity(cursor.getInt(offset + 4));
        entity.setMaxQuantity(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GameAwardData entity, long rowId) {
        // Stores the row id that the database assigned, so the entity can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GameAwardData entity) {
        // A null entity yields a null key instead of throwing; hasKey below dereferences its
        // argument, so it needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(GameAwardData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query for the award list of a GameMonsterData, selected by monster id. */
    public List<GameAwardData> _queryGameMonsterData_AwardList(long monsterId) {
        // The lock guards only the one-time build; the query itself runs outside it.
        synchronized (this) {
            if (gameMonsterData_AwardListQuery == null) {
                QueryBuilder<GameAwardData> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder; the real monster id is filled in
                // on each call.
                queryBuilder.where(GameAwardDataDao$Properties.MonsterId.eq(null));
                gameMonsterData_AwardListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setting the parameter cannot clash
        // with another thread. Example: monsterId 7 lists every row whose MONSTER_ID is 7, or an
        // empty list if there are none.
        Query<GameAwardData> query = gameMonsterData_AwardListQuery.forCurrentThread();
        query.setParameter(0, monsterId);
        return query.list();
    }

}
