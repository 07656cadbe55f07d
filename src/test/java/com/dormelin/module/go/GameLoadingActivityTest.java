package com.dormelin.module.go;

import static org.junit.Assert.assertEquals;

import com.dormelin.DBManager.GameDataStore;
import com.dormelin.module.go.helper.GameUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Loading takes the player, the game's tables and the stock from the stand-in, and syncs what was gathered since. */
@RunWith(RobolectricTestRunner.class)
public class GameLoadingActivityTest {
    @Test
    public void loadingSyncsThePlayer() throws Exception {
        try (GameRun game = new GameRun("go1@example.com")) {
            game.server.game.addStock(game.userId, 1, 5);
            game.open();
            assertEquals(5, GameUtils.findMaterialById(1).getQuantity());
            assertEquals(10, GameUtils.findMaterialById(7).getQuantity()); // the new player's gift
            assertEquals("Observatory", GameDataStore.getInstance().getMonsterList().get(3).getMonsterName());
            assertEquals("Lv1", game.map().userData.getLevelName());

            // Two metal gathered and not yet synced go to the stand-in when the game is loaded again.
            GameUtils.findMaterialById(1).setQuantityInc(2);
            game.open();
            assertEquals(7, (int) game.server.game.stock(game.userId).get(1));
            assertEquals(7, GameUtils.findMaterialById(1).getQuantity());
        }
    }
}
