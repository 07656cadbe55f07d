/*
 * Maps ClubMessage objects to rows of the CLUB_MESSAGE SQLite table for greenDAO. It creates and
 * drops the table, binds an entity's nine fields into an insert or update statement, reads a
 * cursor row back into an entity, and ties the primary key to clubMessageId. Properties,
 * createTable, bindValues and readEntity all rely on the same column order, so adding or moving a
 * field means changing all four together. Nullable fields are left unbound on write and come back
 * as null on read; dates are stored as millisecond longs.
 */
package com.dormelin.ble.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** greenDAO 2 DAO of ClubMessage (table CLUB_MESSAGE). */
public class ClubMessageDao extends AbstractDao<ClubMessage, Long> {

    /**
     * The same name appears quoted inside the SQL of createTable and dropTable, so renaming the
     * table means editing those strings as well.
     */
    public static final String TABLENAME = "CLUB_MESSAGE";

    public static class Properties {
        /**
         * Each ordinal is the cursor offset that readEntity uses and is one less than the
         * statement index in bindValues; the true flag marks the primary key.
         */
        public final static Property ClubMessageId = new Property(0, long.class, "clubMessageId", true, "CLUB_MESSAGE_ID");
        public final static Property ClubId = new Property(1, String.class, "clubId", false, "CLUB_ID");
        public final static Property MessageContent = new Property(2, String.class, "messageContent", false, "MESSAGE_CONTENT");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property CreateTime = new Property(6, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property MessageType = new Property(7, Integer.class, "messageType", false, "MESSAGE_TYPE");
        /**
         * Primitive int, matching the NOT NULL column and the non-null read in readEntity.
         */
        public final static Property UserType = new Property(8, int.class, "userType", false, "USER_TYPE");
    }

    public ClubMessageDao(DaoConfig config) {
        super(config);
    }

    public ClubMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, creating a table that already exists makes SQLite throw.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CLUB_MESSAGE\" (" +
                "\"CLUB_MESSAGE_ID\" INTEGER PRIMARY KEY NOT NULL," +
                "\"CLUB_ID\" TEXT," +
                "\"MESSAGE_CONTENT\" TEXT," +
                "\"AVATAR\" TEXT," +
                "\"USER_NAME\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"CREATE_TIME\" INTEGER," +
                "\"MESSAGE_TYPE\" INTEGER," +
                "\"USER_TYPE\" INTEGER NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLUB_MESSAGE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ClubMessage entity) {
        // Needed before binding because a null field skips its bind and would otherwise keep
        // whatever value an earlier use of the statement left behind.
        stmt.clearBindings();
        // Statement indexes start at 1, so index 1 is column 0, the key.
        stmt.bindLong(1, entity.getClubMessageId());
        String clubId = entity.getClubId();
        if (clubId != null) {
            stmt.bindString(2, clubId);
        }
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(3, messageContent);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as milliseconds since the epoch, the same value readEntity wraps back into a
            // Date.
            stmt.bindLong(7, createTime.getTime());
        }
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(8, messageType);
        }
        stmt.bindLong(9, entity.getUserType());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row that begins at offset.
        return cursor.getLong(offset + 0);
    }

    @Override
    protected ClubMessage readEntity(Cursor cursor, int offset) {
        ClubMessage entity = new ClubMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ClubMessage entity, int offset) {
        // offset lets this entity's columns start later in a wider row; column i of this table is
        // read at offset + i.
        entity.setClubMessageId(cursor.getLong(offset + 0));
        entity.setClubId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        // The isNull check keeps a NULL type as null; getInt alone would give 0.
        entity.setMessageType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // No null check here, because the column is NOT NULL.
        entity.setUserType(cursor.getInt(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(ClubMessage entity, long rowId) {
        // Copies the row id that SQLite reports for the insert into the entity, so its key matches
        // the stored row.
        entity.setClubMessageId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ClubMessage entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed.
        return entity == null ? null : entity.getClubMessageId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells greenDAO it may update rows that already exist for this entity.
        return true;
    }
}
