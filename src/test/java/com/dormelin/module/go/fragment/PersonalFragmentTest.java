/*
 * Opens the personal tab for a player holding 500 coins, 120 experience and one other item. It
 * waits until the goods list holds three entries, then reads the player's name, levels, experience
 * and coin labels. Clicking the property entry through the host should then show the property
 * panel.
 */
package com.dormelin.module.go.fragment;

import static org.junit.Assert.assertEquals;

import com.dormelin.MainLooperWait;
import com.dormelin.ble.R;
import com.dormelin.module.go.GamePlayer;
import com.dormelin.module.go.GamerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's personal tab: the player, the level table and the goods held. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @Test
    public void thePersonalTabShowsThePlayersLevelsAndGoods() throws Exception {
        try (GamePlayer game = new GamePlayer(8, 500, 9, 120, 11, 1)) {
            GamerActivity host = game.openHost();
            host.findViewById(R.id.tv_game_information_personal).performClick();
            PersonalFragment personal = host.personalFragment;
            // The goods come from the server, so the count is awaited before any label is read.
            MainLooperWait.await(() -> personal.goodsAdapter.getItemCount() == 3, 200);

            assertEquals("go@example.com", personal.tvInformationPersonalName.getText().toString());
            assertEquals("Lv2", personal.tvInformationPersonalTitle.getText().toString());
            assertEquals("Lv3", personal.tvInformationPersonalLevel.getText().toString());
            // Experience is shown as the 120 held over 300.
            assertEquals("120/300", personal.tvInformationPersonalExperience.getText().toString());
            assertEquals("400→", personal.tvInformationPersonalPropertyScanOld.getText().toString());
            assertEquals("500", personal.tvInformationPersonalPropertyScanNew.getText().toString());
            assertEquals(3, personal.goodsAdapter.getItemCount()); // coins, experience, auto collect

            // The click goes through the host's view tree and reaches the personal fragment's own
            // property panel.
            host.findViewById(R.id.tv_information_personal_property).performClick();
            assertEquals(android.view.View.VISIBLE, personal.rlInformationPersonalProperty.getVisibility());
        }
    }
}
