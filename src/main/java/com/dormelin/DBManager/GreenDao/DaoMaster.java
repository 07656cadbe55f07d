/*
 * Holds the schema version and the fixed set of five DAO classes. It creates or drops all of their
 * tables together, registers each DAO so a config is built for it, and hands those configs to
 * every new DaoSession. newDevSession chains the pieces: it opens a writable database through the
 * drop-and-recreate helper, wraps it in a master and opens a session.
 */
package com.dormelin.DBManager.GreenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 5): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers pass this to the platform; raising it sends an existing database through
     * onUpgrade, which in the dev helper wipes all data.
     */
    public static final int SCHEMA_VERSION = 5;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        GameAwardDataDao.createTable(db, ifNotExists);
        GameBloodDataDao.createTable(db, ifNotExists);
        GameInfoDao.createTable(db, ifNotExists);
        GameMonsterDataDao.createTable(db, ifNotExists);
        GameRoleLevelDataDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        GameAwardDataDao.dropTable(db, ifExists);
        GameBloodDataDao.dropTable(db, ifExists);
        GameInfoDao.dropTable(db, ifExists);
        GameMonsterDataDao.dropTable(db, ifExists);
        GameRoleLevelDataDao.dropTable(db, ifExists);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database is what triggers onCreate or onUpgrade, so a version
        // mismatch empties the tables at this point.
        Database db = new DaoMaster$DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw platform database in greenDAO's Database interface so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The registration calls fill daoConfigMap with one DaoConfig per DAO class; DaoSession
        // looks configs up by these classes, so a DAO left out here makes its constructor fail on
        // the null lookup.
        super(db, SCHEMA_VERSION);
        registerDaoClass(GameAwardDataDao.class);
        registerDaoClass(GameBloodDataDao.class);
        registerDaoClass(GameInfoDao.class);
        registerDaoClass(GameMonsterDataDao.class);
        registerDaoClass(GameRoleLevelDataDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Default sessions cache loaded entities by key for as long as the session lives.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
