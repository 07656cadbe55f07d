/*
 * Maps the one-field story entity to GAME_INFO, a table with a single nullable text column and no
 * primary key. Writing and reading go through bindValues and readEntity as in the other DAOs.
 * Every key hook reports that there is no key, so rows cannot be identified by key.
 */
package com.dormelin.DBManager.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dormelin.JavaBean.game.GameInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GAME_INFO".
*/
public class GameInfoDao extends AbstractDao<GameInfo, Void> {

    /**
     * Must match the table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "GAME_INFO";

    public GameInfoDao(DaoConfig config) {
        super(config);
    }
    
    public GameInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only one column and no declared key.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_INFO\" (" + //
                "\"STORY\" TEXT);"); // 0: story
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameInfo entity) {
        stmt.clearBindings();
 
        String story = entity.getStory();
        // A null story leaves the sole parameter NULL after the clear.
        if (story != null) {
            stmt.bindString(1, story);
        }
    }

    /**
     * Same single binding for a raw platform statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameInfo entity) {
        stmt.clearBindings();
 
        String story = entity.getStory();
        if (story != null) {
            stmt.bindString(1, story);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }    

    @Override
    public GameInfo readEntity(Cursor cursor, int offset) {
        // Reads the story at offset; a NULL column yields a null story.
        GameInfo entity = new GameInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // story
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GameInfo entity, int offset) {
        // Replaces the story on an existing instance.
        entity.setStory(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(GameInfo entity, long rowId) {
        // The table has no primary key
        return null;
    }
    
    @Override
    public Void getKey(GameInfo entity) {
        // Every entity, including a null one, reports a null key.
        return null;
    }

    @Override    
    public boolean hasKey(GameInfo entity) {
        // Returns false for every entity, since no key exists.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
