/*
 * Buys in the store tab through its purchase dialog and checks the result in three places: the
 * app's totals, the coins label and the server's stock. An item costs 50 coins here, since two
 * bought take 500 down to 400. A later request is cut down by the app to what the coins buy, then
 * refused by the server, which holds less, and the app takes the server's figure.
 */
package com.dormelin.module.go.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dormelin.MainLooperWait;
import com.dormelin.ble.R;
import com.dormelin.module.go.GamePlayer;
import com.dormelin.module.go.GamerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The host's personal and store tabs, for a prepared player with coins (material 8) to spend. */
@RunWith(RobolectricTestRunner.class)
public class GameStoreTest {

    @Test
    public void theStoreSellsForCoinsAndTheStandInKeepsTheStock() throws Exception {
        try (GamePlayer game = new GamePlayer(8, 500, 9, 120, 11, 1)) {
            GamerActivity host = game.openHost();
            host.findViewById(R.id.tv_game_information_store).performClick();
            // The store is page 2 of the host's fragments.
            GameStoreFragment store = (GameStoreFragment) host.fragments.get(2);
            MainLooperWait.await(() -> store.adapter.getItemCount() > 0, 300);
            assertEquals("500", store.mTvGameStoreUserMoney.getText().toString());

            // Tapping the item by its label opens the purchase dialog.
            assertTrue(GamePlayer.tap(store.getView(), "Auto collect"));
            TextView count = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_shopping_count);
            count.setText("2");
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_battle_dialog_confirm).performClick();
            // Two items at 50 each take 500 − 100 = 400 coins, and the item count goes from 1 to
            // 3.
            assertEquals(400, game.total(8));
            assertEquals(3, game.total(11));
            assertEquals("400", store.mTvGameStoreUserMoney.getText().toString());
            MainLooperWait.await(() -> game.server.game.stock(game.userId).get(8) == 400, 300);
            assertEquals(3, (int) game.server.game.stock(game.userId).get(11));

            // Asking for more than the coins allow is cut to what they buy.
            GamePlayer.tap(store.getView(), "Auto collect");
            count = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_shopping_count);
            count.setText("100");
            // The count field is rewritten as soon as it changes: 400 coins buy 400 / 50 = 8.
            assertEquals("8", count.getText().toString());
            assertEquals(host.getString(R.string.game_money_not_enough), ShadowToast.getTextOfLatestToast());

            // The server holds fewer coins than the app shows (spent on another phone): it refuses the 400 and answers what is held.
            game.server.game.addStock(game.userId, 8, -350);
            // Confirming asks for 8 × 50 = 400 coins, and the server, holding 50, refuses; the
            // app's total then follows the server's answer.
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_battle_dialog_confirm).performClick();
            MainLooperWait.await(() -> game.total(8) == 50, 300);
            assertEquals(50, game.total(8));
            assertEquals(50, (int) game.server.game.stock(game.userId).get(8));
        }
    }
}
