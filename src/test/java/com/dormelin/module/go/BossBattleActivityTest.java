/*
 * Plays a boss battle through real touch events. The server gets a boss at position 7 with metal 3
 * and wood 2, rewarding 5 crystals (material 7) and 20 coins (material 8). BossBattleActivity is
 * started with the same health as JSON and a member list holding only the player. swipeUp
 * dispatches a down, move and up sequence at an element's on-screen centre and waits for the
 * boss's count to change, so each swipe is one checked hit; after both counts reach 0 the reward
 * dialog, the totals and the screen's closing are checked.
 */
package com.dormelin.module.go;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dormelin.JavaBean.game.GameBattleMemberData;
import com.dormelin.MainLooperWait;
import com.dormelin.ble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** A boss (metal 3, wood 2) beaten by swipes up from the player's elements, after joining its battle on the map. */
@RunWith(RobolectricTestRunner.class)
public class BossBattleActivityTest {

    @Test
    public void aBossIsBeatenBySwipes() throws Exception {
        // Id and quantity pairs: metal 10, wood 20, crystals 30, coins 100. The last two are what
        // the reward adds to: 30 + 5 = 35 and 100 + 20 = 120.
        try (GamePlayer game = new GamePlayer(1, 10, 2, 20, 7, 30, 8, 100)) {
            // LinkedHashMap keeps insertion order, so health and award reach the server in a fixed
            // order.
            Map<Integer, Integer> blood = new LinkedHashMap<>();
            blood.put(1, 3);
            blood.put(2, 2);
            Map<Integer, Integer> award = new LinkedHashMap<>();
            award.put(7, 5);
            award.put(8, 20);
            game.server.addBoss("7", blood, award);
            GameBattleMemberData me = new GameBattleMemberData();
            // GamePlayer holds the id as a string; the member record needs it as a long.
            me.userId = Long.parseLong(game.userId);
            ArrayList<GameBattleMemberData> members = new ArrayList<>();
            members.add(me);
            // BossBlood repeats the server's health in the JSON form the screen reads. With a
            // reward multiple of 1.0, the test expects the dialog to show the award map's amounts
            // unchanged.
            Intent intent = new Intent(game.app, BossBattleActivity.class).putExtra("monsterPositionId", 7)
                    .putExtra("BossBlood", "{data:[{materialId:1,quantity:3},{materialId:2,quantity:2}]}")
                    .putExtra("bossRewardMultiple", 1.0f).putExtra("MemberDataArrayList", members);
            BossBattleActivity battle = game.open(BossBattleActivity.class, intent);
            // guideView is set on a first battle; waiting for it means the screen has got that far
            // before any swipe is sent.
            MainLooperWait.await(() -> battle.guideView != null, 100); // the first battle's guide

            // A swipe that starts on none of the player's elements (here on the boss's metal) fires nothing.
            String metal = battle.tvBattlePlayerMetal.getText().toString();
            // A null count means swipeUp does not wait for a change, since none is expected here.
            swipeUp(battle, battle.evBattleBossMetal, null);
            assertEquals(metal, battle.tvBattlePlayerMetal.getText().toString());
            assertEquals("3", battle.tvBattleBossMetal.getText().toString());
            // Each loop is bounded by the health (3 hits, then 2) and stops once the count reads
            // "0", so a missed swipe cannot loop forever; the asserts below then report it.
            for (int i = 0; i < 3 && !"0".equals(battle.tvBattleBossMetal.getText().toString()); i++) {
                swipeUp(battle, battle.evBattlePlayerMetal, battle.tvBattleBossMetal);
            }
            for (int i = 0; i < 2 && !"0".equals(battle.tvBattleBossWood.getText().toString()); i++) {
                swipeUp(battle, battle.evBattlePlayerWood, battle.tvBattleBossWood);
            }
            assertEquals("0", battle.tvBattleBossMetal.getText().toString());
            assertEquals("0", battle.tvBattleBossWood.getText().toString());
            // The reward dialog appears after the last hit, so the test waits until it both exists
            // and is showing.
            MainLooperWait.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 300);
            TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_battle_dialog_message);
            assertEquals("Crystals: 5\nCoins: 20\nExperience: 0", message.getText().toString());
            assertEquals(35, game.total(7));
            assertEquals(120, game.total(8));
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_battle_dialog_confirm).performClick();
            // The following assertion makes the test fail plainly if the screen never finishes
            // within the wait.
            MainLooperWait.await(battle::isFinishing, 100);
            assertEquals(true, battle.isFinishing());
        }
    }

    /** The finger goes down on the element where it shows on the screen and slides up; the boss's count, if given, drops. */
    private static void swipeUp(BossBattleActivity battle, View element, TextView bossCount) throws Exception {
        // getLocationInWindow gives the element's top-left corner in window coordinates, the space
        // dispatchTouchEvent on the activity uses. Adding half the width and height aims at the
        // element's centre.
        int[] at = new int[2];
        element.getLocationInWindow(at);
        float x = at[0] + element.getWidth() / 2f;
        float y = at[1] + element.getHeight() / 2f;
        // All three events share this down time; their event times are 0, 50 and 100 ms after it.
        long now = SystemClock.uptimeMillis();
        // The count is read before the touches are sent, so the wait below can tell that it
        // changed.
        String before = bossCount == null ? null : bossCount.getText().toString();
        battle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves 120 px up (smaller y) at the same x, and the up event ends there.
        battle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - 120, 0));
        battle.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - 120, 0));
        if (bossCount != null) MainLooperWait.await(() -> !before.equals(bossCount.getText().toString()), 300);
    }
}
