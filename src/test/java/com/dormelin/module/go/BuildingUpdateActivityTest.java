/*
 * Upgrades a building opened from the manor until the coins run out. The player starts with 150
 * coins and a Mill built through the API. Level 2 costs 100 and leaves 50, and the next level
 * costs 200, which cannot be paid, so a toast is shown instead. Leaving the screen hands its
 * result to the manor, which then shows the upgraded name and two stars.
 */
package com.dormelin.module.go;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dormelin.MainLooperWait;
import com.dormelin.ble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The building on the player's land, opened from its manor and upgraded for coins. */
@RunWith(RobolectricTestRunner.class)
public class BuildingUpdateActivityTest {

    @Test
    public void aBuildingIsUpgradedWhileTheCoinsLast() throws Exception {
        try (GamePlayer game = new GamePlayer(8, 150)) {
            game.server.addLand(game.userId, 22.503, 113.91);
            // Sends "build" as the player, so the land added above already carries a Mill when the
            // manor opens.
            game.mine("build", "{userLandId:1,buildingCategoryId:1}");
            ManorActivity manor = game.openManor(22.503, 113.91);
            GamePlayer.press(manor.mIvManorUpdateBuilding);
            IntentForResult started = shadowOf(manor).getNextStartedActivityForResult();
            BuildingUpdateActivity building = game.open(BuildingUpdateActivity.class, started.intent);
            assertEquals("Mill Lv.1", building.mTvBuildingUpdateTitle.getText().toString());
            assertEquals("Mill II", building.mTvBuildingUpdateName.getText().toString());
            assertEquals("Upgrade price: 100", building.mTvBuildingUpdateIncomeTime.getText().toString());

            GamePlayer.press(building.mBtGameBuildUpdate);
            // An upgrade asks for confirmation in a dialog; its use button sends the request.
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_game_build_use).performClick();
            // The reply is asynchronous, so the test waits for the title to reach Lv.2 before
            // reading the next price.
            MainLooperWait.await(() -> building.mTvBuildingUpdateTitle.getText().toString().equals("Mill Lv.2"), 300);
            assertEquals("Upgrade price: 200", building.mTvBuildingUpdateIncomeTime.getText().toString());
            // 150 - 100 = 50 on the server.
            MainLooperWait.await(() -> game.server.game.stock(game.userId).get(8) == 50, 300);

            // 50 coins left do not pay for the third level.
            GamePlayer.press(building.mBtGameBuildUpdate);
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_game_build_use).performClick();
            // 50 coins are less than the 200 asked, so the refusal toast is expected and the level
            // stays at 2.
            assertEquals(building.getString(R.string.game_has_no_resource), ShadowToast.getTextOfLatestToast());

            GamePlayer.press(building.mIvGameManorBuildingBack);
            // The update screen's result reaches the manor only through this explicit hand-over.
            shadowOf(manor).receiveResult(started.intent, shadowOf(building).getResultCode(), shadowOf(building).getResultIntent());
            assertEquals("Mill II", manor.mTvManorBuildName.getText().toString());
            // One star per level: two after a single upgrade.
            assertEquals(2, manor.mLlManorBuildStar.getChildCount());
        }
    }
}
