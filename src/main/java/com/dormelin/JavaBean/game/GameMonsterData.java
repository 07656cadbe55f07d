package com.dormelin.JavaBean.game;

import com.dormelin.DBManager.GreenDao.DaoSession;
import com.dormelin.DBManager.GreenDao.GameAwardDataDao;
import com.dormelin.DBManager.GreenDao.GameBloodDataDao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * A monster of the game (greenDAO entity, table GAME_MONSTER_DATA): its name and level, the
 * materials it may drop (awardList) and the materials it holds as health (bloodList). Both lists
 * come with the server's reply; an entity loaded from the database reads them on first use.
 */
public class GameMonsterData {
    private Long monsterId;
    private String monsterName;
    private int monsterLevel;
    private List<GameAwardData> awardList;
    private List<GameBloodData> bloodList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public GameMonsterData(Long monsterId, String monsterName, int monsterLevel) {
        this.monsterId = monsterId;
        this.monsterName = monsterName;
        this.monsterLevel = monsterLevel;
    }

    public Long getMonsterId() {
        return monsterId;
    }

    public void setMonsterId(Long monsterId) {
        this.monsterId = monsterId;
    }

    public String getMonsterName() {
        return monsterName;
    }

    public void setMonsterName(String monsterName) {
        this.monsterName = monsterName;
    }

    public int getMonsterLevel() {
        return monsterLevel;
    }

    public void setMonsterLevel(int monsterLevel) {
        this.monsterLevel = monsterLevel;
    }

    /** The drops; resolved from the database on first use when the entity was loaded from it. */
    public List<GameAwardData> getAwardList() {
        if (awardList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GameAwardDataDao targetDao = daoSession.getGameAwardDataDao();
            List<GameAwardData> awardListNew = targetDao._queryGameMonsterData_AwardList(monsterId);
            synchronized (this) {
                if (awardList == null) {
                    awardList = awardListNew;
                }
            }
        }
        return awardList;
    }

    /** The health materials; resolved like getAwardList. */
    public List<GameBloodData> getBloodList() {
        if (bloodList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GameBloodDataDao targetDao = daoSession.getGameBloodDataDao();
            List<GameBloodData> bloodListNew = targetDao._queryGameMonsterData_BloodList(monsterId);
            synchronized (this) {
                if (bloodList == null) {
                    bloodList = bloodListNew;
                }
            }
        }
        return bloodList;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
