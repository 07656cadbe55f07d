/*
 * Opens the host's rank tab for a player with 120 experience and no land, while bob is given one
 * land cell directly on the server. The test waits until both the land ranking and the experience
 * ranking hold two rows. It then reads rows through the list adapter, the land ranking first and
 * the experience ranking after switching the inner tab.
 */
package com.dormelin.module.go.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dormelin.MainLooperWait;
import com.dormelin.ble.R;
import com.dormelin.module.go.GamePlayer;
import com.dormelin.module.go.GamerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The host's rank tab: both players in the land and the experience rankings, the player's own ranks on top. */
@RunWith(RobolectricTestRunner.class)
public class GameRankTest {

    @Test
    public void bothRankingsListBothPlayers() throws Exception {
        try (GamePlayer game = new GamePlayer(8, 500, 9, 120)) {
            game.server.addLand(game.bobId, 22.503, 113.911);
            GamerActivity host = game.openHost();
            host.findViewById(R.id.tv_game_information_rank).performClick();
            // The rank tab is page 3 of the host's fragments.
            GameRankFragment rank = (GameRankFragment) host.fragments.get(3);
            MainLooperWait.await(() -> rank.landRankData.getData().size() == 2 && rank.rankList.data.size() == 2, 300);

            // Bob's one land cell ranks him first, and the player, with none, is second; the
            // header below shows that second place.
            assertEquals("bob@example.com 1 1" + host.getString(R.string.game_kuai), row(rank, 0));
            assertEquals("go@example.com 2 0" + host.getString(R.string.game_kuai), row(rank, 1));
            assertEquals("2", rank.mTvInformationRankLand.getText().toString());
            ShadowLooper.idleMainLooper(); // the tab taps are apart in time (taps are debounced until the looper runs)
            host.findViewById(R.id.tv_game_rank_experience).performClick();
            // The header for the player's experience rank turning to "1" shows that the switched
            // list has loaded.
            MainLooperWait.await(() -> "1".equals(rank.tvInformationRankExperience.getText().toString()), 300);
            // With 120 experience against bob's 0, the order flips.
            assertEquals("go@example.com 1 120", row(rank, 0));
            assertEquals("bob@example.com 2 0", row(rank, 1));
            assertEquals("120", rank.mTvInformationExperience.getText().toString());
        }
    }

    /** A row of the list shown: name, ranking and score. */
    private static String row(GameRankFragment rank, int position) {
        // getView with no recycled view and no parent inflates a fresh row, which is enough to
        // read its three labels.
        View row = rank.rankListAdapter.getView(position, null, null);
        return ((TextView) row.findViewById(R.id.tv_item_game_rank_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_item_game_rank)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_item_game_rank_experience)).getText();
    }
}
