/*
 * Plays the manor screen for a prepared player and a second player, bob, whose requests go to the
 * same server. GamePlayer takes material and amount pairs, so (7, 30, …) starts the player with 30
 * crystals. Each flow presses a slot or button on the manor, takes the activity it starts for a
 * result, drives that screen, and hands the result back with receiveResult, because Robolectric
 * does not deliver results between separately built activities. The checks then read the manor's
 * views and the server's stock.
 */
package com.dormelin.module.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dormelin.MainLooperWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The manor of a land cell, opened from the map's occupy button with the player standing on it. */
@RunWith(RobolectricTestRunner.class)
public class ManorActivityTest {

    @Test
    public void aFreeCellIsOccupiedByBuildingAnEngineInASlot() throws Exception {
        try (GamePlayer game = new GamePlayer(7, 30, 20, 20, 8, 60)) {
            ManorActivity manor = game.openManor(22.503, 113.91);
            // On a cell that nobody holds, the owner name and the first slot's energy are hidden.
            assertEquals(View.GONE, manor.mTvManorName.getVisibility());
            assertEquals(View.GONE, manor.mTvItemManorEngineValue1.getVisibility());

            GamePlayer.press(manor.mAutoRelativeLayout1);
            // The slot press is not handled at once, so the test waits until the manor has queued
            // an activity for result.
            MainLooperWait.await(() -> shadowOf(manor).peekNextStartedActivityForResult() != null, 300);
            IntentForResult started = shadowOf(manor).getNextStartedActivityForResult();
            assertEquals(UpdateEngineActivity.class.getName(), started.intent.getComponent().getClassName());
            UpdateEngineActivity engine = game.open(UpdateEngineActivity.class, started.intent);
            // Each place press puts in one crystal, so these two presses take the stock from 30 to
            // 28, which is checked on the server below.
            GamePlayer.press(engine.mBtGameEnginePlace);
            GamePlayer.press(engine.mBtGameEnginePlace);
            // Fifteen input presses give the new engine its "Energy:15".
            for (int i = 0; i < 15; i++) GamePlayer.press(engine.mBtGameEngineInput);
            GamePlayer.press(engine.mBtGameEngineUpdate);
            MainLooperWait.await(engine::isFinishing, 300);
            shadowOf(manor).receiveResult(started.intent, shadowOf(engine).getResultCode(), shadowOf(engine).getResultIntent());

            assertEquals(Activity.RESULT_OK, shadowOf(engine).getResultCode());
            // Once a slot is built, the free cell names the player as its owner.
            assertEquals("Manor:go@example.com", manor.mTvManorName.getText().toString());
            assertEquals("Energy:15", manor.mTvItemManorEngineValue1.getText().toString());
            // The server's stock is updated apart from the screen, so it is polled rather than
            // read once.
            MainLooperWait.await(() -> game.server.game.stock(game.userId).get(7) == 28, 300);
            // Bob, coming by, finds the land the player's.
            assertEquals(game.userId, game.bob("manorDetail", "{latitude:22.503,longitude:113.91}")
                    .getAsJsonObject("data").get("userId").getAsString());

            // The land taken gets its building at once.
            GamePlayer.press(manor.mIvManorUpdateBuilding);
            // The chooser is read without a wait, so this press queues it at once.
            IntentForResult build = shadowOf(manor).getNextStartedActivityForResult();
            BuildingChooseActivity choose = game.open(BuildingChooseActivity.class, build.intent);
            // The direction list fills from the server, and three entries are expected before one
            // is chosen.
            MainLooperWait.await(() -> choose.directionAdapter.getCount() == 3, 300);
            assertTrue(GamePlayer.tap(choose.mGvGameManorBuildingDirection, "Forge"));
            GamePlayer.press(choose.mBtGameBuildUse);
            MainLooperWait.await(choose::isFinishing, 300);
            shadowOf(manor).receiveResult(build.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
            assertEquals("Forge", manor.mTvManorBuildName.getText().toString());
        }
    }

    @Test
    public void theManorShowsItsSevenEngineSlots() throws Exception {
        try (GamePlayer game = new GamePlayer(7, 30, 19, 4)) {
            // Bob fills slots 2 and 6 with 50 and 30 energy, so the player opens a manor that
            // someone else holds.
            game.bob("build_defense", "{latitude:22.503,longitude:113.91,number:2,amount:5,energyValue:50}");
            game.bob("build_defense", "{latitude:22.503,longitude:113.91,number:6,amount:3,energyValue:30}");
            game.bob("engineAction", "{latitude:22.503,longitude:113.91,number:6,type:1}"); // bob is at his sixth engine
            ManorActivity manor = game.openManor(22.503, 113.91);

            assertEquals("Manor:bob@example.com", manor.mTvManorName.getText().toString());
            assertEquals("Energy:50", manor.mTvItemManorEngineValue2.getText().toString());
            assertEquals("Energy:30", manor.mTvItemManorEngineValue6.getText().toString());
            // Slots that bob never built stay hidden.
            for (View empty : new View[] {manor.mTvItemManorEngineValue1, manor.mTvItemManorEngineValue3, manor.mTvItemManorEngineValue4,
                    manor.mTvItemManorEngineValue5, manor.mTvItemManorEngineValue7}) {
                assertEquals(View.GONE, empty.getVisibility());
            }
            // Slot 6 is the one bob works at, so pressing it is refused with the occupied toast
            // once the progress view hides.
            GamePlayer.press(manor.mAutoRelativeLayout6);
            MainLooperWait.await(() -> manor.mProgressLayout.getVisibility() == View.GONE, 300);
            assertEquals(manor.getString(com.dormelin.ble.R.string.game_manor_engine_occupy), ShadowToast.getTextOfLatestToast());
            // Slot 2 is bob's but idle, so it opens the attack screen for that slot, which is
            // passed as the "number" extra.
            GamePlayer.press(manor.mAutoRelativeLayout2);
            MainLooperWait.await(() -> shadowOf(manor).peekNextStartedActivityForResult() != null, 300);
            IntentForResult started = shadowOf(manor).getNextStartedActivityForResult();
            assertEquals(AttackEngineActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(2, started.intent.getIntExtra("number", 0));
        }
    }
}
