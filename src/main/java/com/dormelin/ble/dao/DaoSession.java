/*
 * Hands out the ClubMessageDao bound to one greenDAO session, built from the configuration that
 * DaoMaster registered.
 */
package com.dormelin.ble.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/** greenDAO 2 session of the club chat database. */
public class DaoSession extends AbstractDaoSession {

    private final ClubMessageDao clubMessageDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so each session keeps its own identity scope (entity cache) instead
        // of sharing one.
        DaoConfig clubMessageDaoConfig = daoConfigMap.get(ClubMessageDao.class).clone();
        clubMessageDaoConfig.initIdentityScope(type);
        clubMessageDao = new ClubMessageDao(clubMessageDaoConfig, this);
        // Registering lets the session's generic insert, load and delete calls find this DAO for
        // ClubMessage objects.
        registerDao(ClubMessage.class, clubMessageDao);
    }

    public ClubMessageDao getClubMessageDao() {
        return clubMessageDao;
    }
}
