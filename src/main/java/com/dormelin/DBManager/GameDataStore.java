package com.dormelin.DBManager;

import com.dormelin.DBManager.GreenDao.DaoMaster;
import com.dormelin.DBManager.GreenDao.DaoSession;
import com.dormelin.JavaBean.game.GameAwardData;
import com.dormelin.JavaBean.game.GameBloodData;
import com.dormelin.JavaBean.game.GameInfo;
import com.dormelin.JavaBean.game.GameMonsterData;
import com.dormelin.JavaBean.game.GameRoleLevelData;
import com.dormelin.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's data kept on the phone (greenDAO): the story, the monsters with their drops and
 * health materials, and the player levels. The loading screen saves what the server sends; the
 * map, manor and battle screens read it.
 */
public class GameDataStore {
    private static GameDataStore instance;
    private final DaoSession session;

    private GameDataStore() {
        session = DaoMaster.newDevSession(MyApplication.getContext(), "game.db");
    }

    public static synchronized GameDataStore getInstance() {
        if (instance == null) {
            instance = new GameDataStore();
        }
        return instance;
    }

    /** Forgets the entities read so far, so the next reads come from the database. */
    public void loadData() {
        session.clear();
    }

    /** The stored story, or null before the first save. */
    public GameInfo getGameInfo() {
        List<GameInfo> infos = session.getGameInfoDao().loadAll();
        return infos.isEmpty() ? null : infos.get(0);
    }

    public void saveGameInfo(GameInfo info) {
        session.getGameInfoDao().deleteAll();
        session.getGameInfoDao().insert(info);
    }

    public ArrayList<GameMonsterData> getMonsterList() {
        return new ArrayList<GameMonsterData>(session.getGameMonsterDataDao().loadAll());
    }

    /** Replaces the stored monsters, with each one's drops and health materials. */
    public void saveMonsterDataList(final List<GameMonsterData> monsters) {
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                session.getGameMonsterDataDao().deleteAll();
                session.getGameAwardDataDao().deleteAll();
                session.getGameBloodDataDao().deleteAll();
                for (GameMonsterData monster : monsters) {
                    session.getGameMonsterDataDao().insert(monster);
                    for (GameAwardData award : monster.getAwardList()) {
                        award.setId(null);
                        award.setMonsterId(monster.getMonsterId());
                        session.getGameAwardDataDao().insert(award);
                    }
                    for (GameBloodData blood : monster.getBloodList()) {
                        blood.setId(null);
                        blood.setMonsterId(monster.getMonsterId());
                        session.getGameBloodDataDao().insert(blood);
                    }
                }
            }
        });
    }

    /** The player levels in the order the server gave them (rising experience). */
    public ArrayList<GameRoleLevelData> getRoleLevelList() {
        return new ArrayList<GameRoleLevelData>(session.getGameRoleLevelDataDao().loadAll());
    }

    public void saveRoleLevelDataList(List<GameRoleLevelData> levels) {
        session.getGameRoleLevelDataDao().deleteAll();
        for (GameRoleLevelData level : levels) {
            level.setId(null);
        }
        session.getGameRoleLevelDataDao().insertInTx(levels);
    }

    /** The materials the monsters drop. */
    public ArrayList<GameAwardData> getMaterialList() {
        return new ArrayList<GameAwardData>(session.getGameAwardDataDao().loadAll());
    }
}
