/*
 * Builds and then changes a building on the player's land through the screens a player would use.
 * The manor opens BuildingChooseActivity for a result, a kind is tapped in its grid and confirmed,
 * and the result is handed back with receiveResult. The second half opens BuildingUpdateActivity,
 * whose change button opens the chooser again, and the update screen receives that result. Coin
 * totals (material 8) are checked after each step.
 */
package com.dormelin.module.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dormelin.MainLooperWait;
import com.dormelin.ble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** A building put on the player's land from its manor, then changed for another kind from the building's screen. */
@RunWith(RobolectricTestRunner.class)
public class BuildingChooseActivityTest {

    @Test
    public void aBuildingIsBuiltThenChanged() throws Exception {
        // Starts with 500 coins: the Forge costs 60, leaving 440, and the change to Well brings
        // the total to 400, a further 40.
        try (GamePlayer game = new GamePlayer(8, 500)) {
            game.server.addLand(game.userId, 22.503, 113.91);
            ManorActivity manor = game.openManor(22.503, 113.91);
            GamePlayer.press(manor.mIvManorUpdateBuilding);
            IntentForResult build = shadowOf(manor).getNextStartedActivityForResult();
            BuildingChooseActivity choose = game.open(BuildingChooseActivity.class, build.intent);
            // The kinds grid fills asynchronously; three kinds are offered for empty land.
            MainLooperWait.await(() -> choose.directionAdapter.getCount() == 3, 300);
            // Before any tap, the name shows the first kind.
            assertEquals("Mill", choose.mTvGameBuildName.getText().toString());
            // tap returns whether an item labelled "Forge" was found and clicked.
            assertTrue(GamePlayer.tap(choose.mGvGameManorBuildingDirection, "Forge"));
            assertEquals("60", choose.mTvGameBuildNeedMoney.getText().toString());
            GamePlayer.press(choose.mBtGameBuildUse);
            MainLooperWait.await(choose::isFinishing, 300);
            shadowOf(manor).receiveResult(build.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
            // The manor toasts game_building_setup once it has processed the chooser's result.
            assertEquals(manor.getString(R.string.game_building_setup), ShadowToast.getTextOfLatestToast());
            assertEquals("Forge", manor.mTvManorBuildName.getText().toString());
            assertEquals(440, game.total(8));
            // The server's stock catches up asynchronously, so the test waits for it to reach 500
            // - 60 = 440.
            MainLooperWait.await(() -> game.server.game.stock(game.userId).get(8) == 440, 300);

            // The building's screen offers the other kinds in its place.
            GamePlayer.press(manor.mIvManorUpdateBuilding);
            IntentForResult update = shadowOf(manor).getNextStartedActivityForResult();
            BuildingUpdateActivity building = game.open(BuildingUpdateActivity.class, update.intent);
            GamePlayer.press(building.mBtGameBuildChange);
            IntentForResult change = shadowOf(building).getNextStartedActivityForResult();
            BuildingChooseActivity other = game.open(BuildingChooseActivity.class, change.intent);
            // Only two kinds are left, since the Forge already built is not offered again.
            MainLooperWait.await(() -> other.directionAdapter.getCount() == 2, 300);
            // When opened for a change, the chooser's confirm button carries the game_change text.
            assertEquals(manor.getString(R.string.game_change), other.mBtGameBuildUse.getText().toString());
            assertTrue(GamePlayer.tap(other.mGvGameManorBuildingDirection, "Well"));
            GamePlayer.press(other.mBtGameBuildUse);
            MainLooperWait.await(other::isFinishing, 300);
            shadowOf(building).receiveResult(change.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
            // Back on the update screen, the title shows the new kind at level 1.
            assertEquals("Well Lv.1", building.mTvBuildingUpdateTitle.getText().toString());
            assertEquals(400, game.total(8));
        }
    }
}
