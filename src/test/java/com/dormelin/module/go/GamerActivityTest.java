/*
 * Drives the game host activity through a test harness (GameRun, closed by try-with-resources) and
 * checks what a player meets there: the eight-step guide and the gift after the first location
 * fix, tab switching, the more menu, the story screen it opens, and the two-press back exit. Each
 * test uses its own account, so the first-in-game flag read from GamePreferences belongs to that
 * run alone.
 */
package com.dormelin.module.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dormelin.ble.R;
import com.dormelin.start.ProgramStart;

import android.app.Dialog;
import android.widget.TextView;

import com.dormelin.module.go.view.ShakeAwardDialog;
import com.dormelin.util.GamePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The host: tabs, menu and back twice (2), the background story (27), the guide (26). */
@RunWith(RobolectricTestRunner.class)
public class GamerActivityTest {
    @Test
    public void theGuideRunsAtTheFirstFixThenTheGift() throws Exception {
        try (GameRun game = new GameRun("go26@example.com")) {
            game.open();
            // The guide appears only after a location fix arrives, so the fix comes before the
            // first dialog is read.
            game.fix(22.5, 113.9);
            for (int round = 1; round <= 8; round++) {
                // Each confirm replaces the dialog, so the latest dialog is always the next step,
                // and its title carries the step as "round/8", for example "… 3/8" on the third
                // pass.
                Dialog guide = ShadowDialog.getLatestDialog();
                assertEquals(game.app.getString(R.string.game_guide) + " " + round + "/8",
                        ((TextView) guide.findViewById(R.id.tv_battle_dialog_title)).getText().toString());
                game.press(R.id.bt_battle_dialog_confirm);
            }
            // The flag is read from fresh preferences keyed by the same account and the parsed
            // user id, so it proves that finishing the guide was written to storage.
            assertFalse(new GamePreferences(game.app, "go26@example.com").isFirstInGame(Long.parseLong(game.userId)));
            assertTrue(ShadowDialog.getLatestDialog() instanceof ShakeAwardDialog); // the new player's gift
        }
    }

    @Test
    public void tabsMenuStoryAndBackTwice() throws Exception {
        try (GameRun game = new GameRun("go2@example.com")) {
            GamerActivity host = game.open();
            int[] tabs = {R.id.tv_game_information_personal, R.id.tv_game_information_store, R.id.tv_game_information_rank,
                    R.id.tv_game_information_map};
            // Tab i lands on page (i + 1) % 4: personal is page 1, store 2 and rank 3, and map,
            // the fourth tab, wraps to page 0.
            for (int i = 0; i < tabs.length; i++) {
                host.findViewById(tabs[i]).performClick();
                ProgramStart.run(100); // ButterKnife takes the next click after a frame
                assertEquals((i + 1) % 4, host.vpGameInformation.getCurrentItem());
            }
            // The more button opens a popup whose list is expected to hold three entries.
            host.findViewById(R.id.tv_game_information_more).performClick();
            ProgramStart.run(100);
            assertTrue(host.popupWindow.isShowing());

            android.widget.ListView menu = host.popupWindow.getContentView().findViewById(R.id.listV);
            assertEquals(3, menu.getCount());
            menu.performItemClick(null, 0, 0); // the background story, from the stand-in
            // Robolectric does not launch the next activity by itself, so the story screen is
            // built from the intent that the host queued.
            GameDescriptionActivity story = Robolectric.buildActivity(GameDescriptionActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            assertTrue(((TextView) story.findViewById(R.id.tv_game_info)).getText().toString().startsWith("The elements have scattered"));

            // The first back press only warns with a toast, and the second press, while that
            // warning holds, finishes the host.
            host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(host.getString(R.string.game_quit), ShadowToast.getTextOfLatestToast());
            host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(host.isFinishing());
        }
    }
}
