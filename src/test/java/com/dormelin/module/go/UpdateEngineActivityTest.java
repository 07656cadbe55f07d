/*
 * Refills the player's own engine from the manor screen and checks both sides: the engine screen's
 * counts while buttons are pressed, the manor's energy label from the returned result, and the
 * server's stock afterwards. Slot 1 starts with 3 crystals and 20 energy, built by the player's
 * own request, while slot 2 is left empty. The test holds 30 crystals (material 7) and 20 fuel
 * (material 20).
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
import org.robolectric.shadows.ShadowToast;

/** The player's own engine refilled with crystals (material 7) and fuel (material 20) from the manor. */
@RunWith(RobolectricTestRunner.class)
public class UpdateEngineActivityTest {

    @Test
    public void theOwnEngineIsRefilledAndAnEmptyOneHasNothingToUnload() throws Exception {
        try (GamePlayer game = new GamePlayer(7, 30, 20, 20)) {
            game.mine("build_defense", "{latitude:22.503,longitude:113.91,number:1,amount:3,energyValue:20}");
            ManorActivity manor = game.openManor(22.503, 113.91);
            GamePlayer.press(manor.mAutoRelativeLayout1);
            MainLooperWait.await(() -> shadowOf(manor).peekNextStartedActivityForResult() != null, 300);
            IntentForResult started = shadowOf(manor).getNextStartedActivityForResult();
            // The manor starts the engine screen with request code 2.
            assertEquals(2, started.requestCode);
            UpdateEngineActivity engine = game.open(UpdateEngineActivity.class, started.intent);
            // The crystal count shows the slot's own 3, not the player's 30.
            assertEquals("3", engine.mTvGameEngineCrystalCount.getText().toString());
            GamePlayer.press(engine.mBtGameEnginePlace);
            GamePlayer.press(engine.mBtGameEnginePlace);
            for (int i = 0; i < 5; i++) GamePlayer.press(engine.mBtGameEngineInput);
            // Two place presses take the player's crystals from 30 to 28, and five input presses
            // raise the fuel from the slot's 20 to 25.
            assertEquals("My crystals: 28", engine.mTvGameMyCrystal.getText().toString());
            assertEquals("25", engine.mTvGameEngineFuel.getText().toString());
            GamePlayer.press(engine.mBtGameEngineUpdate);
            MainLooperWait.await(engine::isFinishing, 300);
            shadowOf(manor).receiveResult(started.intent, shadowOf(engine).getResultCode(), shadowOf(engine).getResultIntent());
            assertEquals("Energy:25", manor.mTvItemManorEngineValue1.getText().toString());
            // The fuel stock of 20, less the five put in, leaves 15, and 30 crystals less two
            // leaves 28.
            MainLooperWait.await(() -> game.server.game.stock(game.userId).get(7) == 28
                    && game.server.game.stock(game.userId).get(20) == 15, 300);

            // An empty slot's engine has no crystal to take out.
            GamePlayer.press(manor.mAutoRelativeLayout2);
            MainLooperWait.await(() -> shadowOf(manor).peekNextStartedActivityForResult() != null, 300);
            UpdateEngineActivity empty = game.open(UpdateEngineActivity.class, shadowOf(manor).getNextStartedActivityForResult().intent);
            // An empty slot offers to build rather than to update.
            assertEquals(empty.getString(R.string.game_build), empty.mBtGameEngineUpdate.getText().toString());
            // Unloading needs a crystal in the engine, so with none the screen only shows a toast.
            GamePlayer.press(empty.mBtGameEngineUnload);
            assertEquals(empty.getString(R.string.game_engine_no_crystal), ShadowToast.getTextOfLatestToast());
        }
    }
}
