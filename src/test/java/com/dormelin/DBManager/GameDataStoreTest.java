/*
 * Round-trips game data through GameDataStore. Monsters and role levels are built from JSON with
 * Gson, saved, reloaded with loadData and read back through the store's getters. The checks cover
 * the nested award and blood lists and the order of the levels.
 */
package com.dormelin.DBManager;

import static org.junit.Assert.assertEquals;

import com.dormelin.JavaBean.game.GameMonsterData;
import com.dormelin.JavaBean.game.GameRoleLevelData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameDataStoreTest {
    @Test
    public void monstersComeBackWithTheirDropsAndLevelsInOrder() {
        Gson gson = new Gson();
        // One monster with one award entry that has a quantity range and one blood entry that has
        // a fixed quantity; the asserts below check one field from each nested list.
        GameMonsterData[] monsters = gson.fromJson("[{\"monsterId\":7,\"monsterName\":\"Boss\",\"monsterLevel\":3,"
                + "\"awardList\":[{\"materialId\":2,\"materialName\":\"gold\",\"minQuantity\":1,\"maxQuantity\":4}],"
                + "\"bloodList\":[{\"materialId\":5,\"materialName\":\"fire\",\"quantity\":30}]}]", GameMonsterData[].class);
        GameRoleLevelData[] levels = gson.fromJson("[{\"levelName\":\"a\",\"experience\":0},"
                + "{\"levelName\":\"b\",\"experience\":100}]", GameRoleLevelData[].class);
        GameDataStore store = GameDataStore.getInstance();
        store.saveMonsterDataList(Arrays.asList(monsters));
        store.saveRoleLevelDataList(Arrays.asList(levels));
        // loadData runs after both saves, so the checks below cover what the store reloads.
        store.loadData();

        ArrayList<GameMonsterData> stored = store.getMonsterList();
        assertEquals(1, stored.size());
        assertEquals("Boss", stored.get(0).getMonsterName());
        assertEquals(4, stored.get(0).getAwardList().get(0).getMaxQuantity());
        assertEquals(30, stored.get(0).getBloodList().get(0).getQuantity());
        // The level with 100 experience is expected at index 1, so levels come back in the order
        // they were saved.
        assertEquals(100, store.getRoleLevelList().get(1).getExperience());
    }
}
