/*
 * Gives each caller its own unit of work over the database. From the master's shared configs it
 * makes private copies, sets their entity cache mode, builds one DAO per entity type on them and
 * registers each DAO under its entity class. Entities loaded through one session are cached in
 * that session's configs only; clear empties those caches, and the getters return the DAOs built
 * once in the constructor.
 */
package com.dormelin.DBManager.GreenDao;

import com.dormelin.JavaBean.game.GameAwardData;
import com.dormelin.JavaBean.game.GameBloodData;
import com.dormelin.JavaBean.game.GameInfo;
import com.dormelin.JavaBean.game.GameMonsterData;
import com.dormelin.JavaBean.game.GameRoleLevelData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the master's configs; each carries the identity scope its DAO uses
     * as an entity cache.
     */
    private final DaoConfig gameAwardDataDaoConfig;
    private final DaoConfig gameBloodDataDaoConfig;
    private final DaoConfig gameInfoDaoConfig;
    private final DaoConfig gameMonsterDataDaoConfig;
    private final DaoConfig gameRoleLevelDataDaoConfig;

    private final GameAwardDataDao gameAwardDataDao;
    private final GameBloodDataDao gameBloodDataDao;
    private final GameInfoDao gameInfoDao;
    private final GameMonsterDataDao gameMonsterDataDao;
    private final GameRoleLevelDataDao gameRoleLevelDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps each session's identity scope separate; without the copy, every session
        // from one master would share and change a single cache.
        gameAwardDataDaoConfig = daoConfigMap.get(GameAwardDataDao.class).clone();
        gameAwardDataDaoConfig.initIdentityScope(type);

        gameBloodDataDaoConfig = daoConfigMap.get(GameBloodDataDao.class).clone();
        gameBloodDataDaoConfig.initIdentityScope(type);

        gameInfoDaoConfig = daoConfigMap.get(GameInfoDao.class).clone();
        gameInfoDaoConfig.initIdentityScope(type);

        gameMonsterDataDaoConfig = daoConfigMap.get(GameMonsterDataDao.class).clone();
        gameMonsterDataDaoConfig.initIdentityScope(type);

        gameRoleLevelDataDaoConfig = daoConfigMap.get(GameRoleLevelDataDao.class).clone();
        gameRoleLevelDataDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have been given an identity scope.
        gameAwardDataDao = new GameAwardDataDao(gameAwardDataDaoConfig, this);
        gameBloodDataDao = new GameBloodDataDao(gameBloodDataDaoConfig, this);
        gameInfoDao = new GameInfoDao(gameInfoDaoConfig, this);
        gameMonsterDataDao = new GameMonsterDataDao(gameMonsterDataDaoConfig, this);
        gameRoleLevelDataDao = new GameRoleLevelDataDao(gameRoleLevelDataDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic calls, such as insert(entity)
        // or load(Class, key), can find the right DAO from the entity's class.
        registerDao(GameAwardData.class, gameAwardDataDao);
        registerDao(GameBloodData.class, gameBloodDataDao);
        registerDao(GameInfo.class, gameInfoDao);
        registerDao(GameMonsterData.class, gameMonsterDataDao);
        registerDao(GameRoleLevelData.class, gameRoleLevelDataDao);
    }
    
    public void clear() {
        // Empties the caches only; the database is untouched, and later loads read fresh rows
        // instead of returning cached instances.
        gameAwardDataDaoConfig.clearIdentityScope();
        gameBloodDataDaoConfig.clearIdentityScope();
        gameInfoDaoConfig.clearIdentityScope();
        gameMonsterDataDaoConfig.clearIdentityScope();
        gameRoleLevelDataDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance every time, and that DAO shares this session's
     * cache.
     */
    public GameAwardDataDao getGameAwardDataDao() {
        return gameAwardDataDao;
    }

    public GameBloodDataDao getGameBloodDataDao() {
        return gameBloodDataDao;
    }

    public GameInfoDao getGameInfoDao() {
        return gameInfoDao;
    }

    public GameMonsterDataDao getGameMonsterDataDao() {
        return gameMonsterDataDao;
    }

    public GameRoleLevelDataDao getGameRoleLevelDataDao() {
        return gameRoleLevelDataDao;
    }

}
