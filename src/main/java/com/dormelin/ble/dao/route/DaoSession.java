/*
 * Builds the greenDAO 2 session object that exposes RouteInfoDao for reading and writing
 * ROUTE_INFO rows.
 */
package com.dormelin.ble.dao.route;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/** greenDAO 2 session of the route database. */
public class DaoSession extends AbstractDaoSession {

    private final RouteInfoDao routeInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps this session's identity scope separate from other sessions opened on the
        // same database.
        DaoConfig routeInfoDaoConfig = daoConfigMap.get(RouteInfoDao.class).clone();
        routeInfoDaoConfig.initIdentityScope(type);
        routeInfoDao = new RouteInfoDao(routeInfoDaoConfig, this);
        // Registered so the session's generic entity calls can find the DAO for RouteInfo.
        registerDao(RouteInfo.class, routeInfoDao);
    }

    public RouteInfoDao getRouteInfoDao() {
        return routeInfoDao;
    }
}
