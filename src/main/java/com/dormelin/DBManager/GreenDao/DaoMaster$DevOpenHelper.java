/*
 * Opens the database for development use: when the stored schema version differs from DaoMaster's,
 * the upgrade hook discards every table and rebuilds the current schema through the inherited
 * onCreate.
 */
package com.dormelin.DBManager.GreenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper {

    public DaoMaster$DevOpenHelper(Context context, String name) {
        super(context, name);
    }

    public DaoMaster$DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database database, int oldVersionI, int newVersionI) {
        new StringBuilder("Upgrading schema from version ").append(oldVersionI).append(" to ").append(newVersionI).append(" by dropping all tables");
        // Passing true adds IF EXISTS, so a table absent from the old schema does not abort the
        // drop; all stored rows are lost before onCreate recreates the tables.
        DaoMaster.dropAllTables(database, true);
        onCreate(database);
    }
}
