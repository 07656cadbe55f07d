/*
 * Drives an attack on another player's engine from start to finish. GamePlayer seeds a player with
 * bombs and lets bob build a defense; the manor's button then starts AttackEngineActivity for a
 * result, and three fire presses are checked on screen. The result is handed back to the manor by
 * hand through receiveResult. The server's stock and bob's engine status then confirm that the
 * battle was settled.
 */
package com.dormelin.module.go;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dormelin.MainLooperWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Another player's engine attacked from the manor with bombs (material 19). */
@RunWith(RobolectricTestRunner.class)
public class AttackEngineActivityTest {

    @Test
    public void bombsTakeEnergyOffBobsEngine() throws Exception {
        // Stock is given as id and quantity pairs: 4 of material 19, matching the "0/4" counter.
        try (GamePlayer game = new GamePlayer(19, 4)) {
            // Bob's engine sits at the manor's coordinates with energyValue 50; each bomb is
            // expected to take 1, so three leave 47.
            game.bob("build_defense", "{latitude:22.503,longitude:113.91,number:2,amount:5,energyValue:50}");
            ManorActivity manor = game.openManor(22.503, 113.91);
            GamePlayer.press(manor.mAutoRelativeLayout2);
            // The attack screen is started asynchronously, so the test waits until a
            // started-for-result intent is pending before taking it.
            MainLooperWait.await(() -> shadowOf(manor).peekNextStartedActivityForResult() != null, 300);
            IntentForResult started = shadowOf(manor).getNextStartedActivityForResult();
            // The attack screen is built from the very intent the manor sent, so its extras are
            // exactly the manor's choice.
            AttackEngineActivity attack = game.open(AttackEngineActivity.class, started.intent);
            assertEquals("bob@example.com", attack.mTvGameEngineOtherName.getText().toString());
            assertEquals("Bombs used: 0/4", attack.mTvGameEngineOtherMyBullet.getText().toString());

            // Uses 3 of the 4 bombs: the counter reads 3/4 and the energy 50 - 3 = 47.
            for (int i = 0; i < 3; i++) GamePlayer.press(attack.mBtGameEngineFire);
            assertEquals("Bombs used: 3/4", attack.mTvGameEngineOtherMyBullet.getText().toString());
            assertEquals("EV: 47", attack.mTvGameEngineOtherValue.getText().toString());
            GamePlayer.press(attack.mBtGameQuitBattle);
            MainLooperWait.await(attack::isFinishing, 300);
            // Robolectric does not route results between activities by itself, so the attack's
            // result code and intent are passed to the manor explicitly; only then can the manor
            // update its energy label.
            shadowOf(manor).receiveResult(started.intent, shadowOf(attack).getResultCode(), shadowOf(attack).getResultIntent());

            assertEquals("Energy:47", manor.mTvItemManorEngineValue2.getText().toString());
            // Locally 4 - 3 = 1 bomb is left; the next line waits for the server's stock to reach
            // the same count, since the sync is asynchronous.
            assertEquals(1, game.total(19));
            MainLooperWait.await(() -> game.server.game.stock(game.userId).get(19) == 1, 300);
            // The player has left the slot: bob may come to his engine.
            assertEquals(1, game.bob("engineAction", "{latitude:22.503,longitude:113.91,number:2,type:1}")
                    .getAsJsonObject("data").get("status").getAsInt());
        }
    }
}
