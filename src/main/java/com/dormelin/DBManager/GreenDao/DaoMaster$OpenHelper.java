/*
 * Base helper that ties the database file to DaoMaster's schema version and creates every DAO
 * table when the platform reports a new database; subclasses decide what an upgrade does.
 */
package com.dormelin.DBManager.GreenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public abstract class DaoMaster$OpenHelper extends DatabaseOpenHelper {

    public DaoMaster$OpenHelper(Context context, String name) {
        super(context, name,DaoMaster.SCHEMA_VERSION);
    }

    public DaoMaster$OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        // Passing false issues plain CREATE TABLE, so this expects no tables to exist yet and
        // fails if one does.
        DaoMaster.createAllTables(db, false);
    }
}
