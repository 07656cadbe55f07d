/*
 * Maps RouteInfo objects to the ROUTE_INFO table for greenDAO 2. It defines the columns, writes
 * the DDL, binds entity fields into prepared statements and reads cursor rows back into entities.
 * Column position ties all of these together: a property's ordinal is its position in the CREATE
 * TABLE and its cursor offset in readEntity, and it is one less than its bind index in bindValues.
 * The primary key is the SQLite row id in _id, which is copied into the entity after each insert.
 */
package com.dormelin.ble.dao.route;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** greenDAO 2 DAO of RouteInfo (table ROUTE_INFO). */
public class RouteInfoDao extends AbstractDao<RouteInfo, Long> {

    /**
     * greenDAO's DaoConfig reads this to name the table in the statements it builds, so it must
     * match the name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ROUTE_INFO";

    /**
     * DaoConfig reads these fields by reflection. The first argument is the column position and
     * must stay in step with createTable, bindValues and readEntity; the last argument is the SQL
     * column name.
     */
    public static class Properties {
        /**
         * This is the only property marked as primary key. Because _id is declared INTEGER PRIMARY
         * KEY, it is also SQLite's row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RouteName = new Property(1, String.class, "routeName", false, "ROUTE_NAME");
        public final static Property RouteGps = new Property(2, String.class, "routeGps", false, "ROUTE_GPS");
        public final static Property AverageSpeed = new Property(3, String.class, "averageSpeed", false, "AVERAGE_SPEED");
        public final static Property RecordTime = new Property(4, String.class, "recordTime", false, "RECORD_TIME");
        public final static Property RouteId = new Property(5, String.class, "routeId", false, "ROUTE_ID");
        public final static Property Cover = new Property(6, String.class, "cover", false, "COVER");
        public final static Property Country = new Property(7, String.class, "country", false, "COUNTRY");
        public final static Property Province = new Property(8, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(9, String.class, "city", false, "CITY");
        public final static Property Address = new Property(10, String.class, "address", false, "ADDRESS");
        public final static Property RideTime = new Property(11, double.class, "rideTime", false, "RIDE_TIME");
        public final static Property RouteLength = new Property(12, double.class, "routeLength", false, "ROUTE_LENGTH");
    }

    public RouteInfoDao(DaoConfig config) {
        super(config);
    }

    public RouteInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so the call does no harm on an existing table; without
        // it the statement fails when ROUTE_INFO is already there.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ROUTE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ROUTE_NAME\" TEXT," +
                "\"ROUTE_GPS\" TEXT," +
                "\"AVERAGE_SPEED\" TEXT," +
                "\"RECORD_TIME\" TEXT," +
                "\"ROUTE_ID\" TEXT," +
                "\"COVER\" TEXT," +
                "\"COUNTRY\" TEXT," +
                "\"PROVINCE\" TEXT," +
                "\"CITY\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"RIDE_TIME\" REAL NOT NULL," +
                "\"ROUTE_LENGTH\" REAL NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Deletes the table along with every stored route; ifExists avoids an error when the table
        // is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUTE_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RouteInfo entity) {
        // greenDAO reuses compiled statements, so clearing first makes a skipped (null) field go
        // in as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // When the id is null, _id is left unbound, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String routeName = entity.getRouteName();
        if (routeName != null) {
            stmt.bindString(2, routeName);
        }
        String routeGps = entity.getRouteGps();
        if (routeGps != null) {
            stmt.bindString(3, routeGps);
        }
        String averageSpeed = entity.getAverageSpeed();
        if (averageSpeed != null) {
            stmt.bindString(4, averageSpeed);
        }
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(5, recordTime);
        }
        String routeId = entity.getRouteId();
        if (routeId != null) {
            stmt.bindString(6, routeId);
        }
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(9, province);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(11, address);
        }
        // The two doubles are bound without a null check because their columns are NOT NULL. Each
        // bind index is the ordinal plus one; for example, RideTime has ordinal 11 and goes to
        // index 12.
        stmt.bindDouble(12, entity.getRideTime());
        stmt.bindDouble(13, entity.getRouteLength());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so the key is the first
        // of them.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected RouteInfo readEntity(Cursor cursor, int offset) {
        RouteInfo entity = new RouteInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, RouteInfo entity, int offset) {
        // Each column sits at offset plus its property ordinal; with offset 0, ROUTE_ID is read
        // from column 5. A NULL text column becomes null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRouteName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRouteGps(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAverageSpeed(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecordTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRouteId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountry(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProvince(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // There is no null check here because the REAL NOT NULL columns always hold a number.
        entity.setRideTime(cursor.getDouble(offset + 11));
        entity.setRouteLength(cursor.getDouble(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(RouteInfo entity, long rowId) {
        // Copies SQLite's new row id into the entity so that later update, refresh or delete calls
        // can find the row by its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(RouteInfo entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets greenDAO refresh an existing RouteInfo in place through the three-argument
        // readEntity.
        return true;
    }
}
