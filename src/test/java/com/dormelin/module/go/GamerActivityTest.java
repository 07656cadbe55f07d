package com.dormelin.module.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dormelin.ble.R;
import com.dormelin.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the host's tabs turn the pages, "more" opens the menu, and back twice leaves the game. */
@RunWith(RobolectricTestRunner.class)
public class GamerActivityTest {
    @Test
    public void tabsMenuAndBackTwice() throws Exception {
        try (GameRun game = new GameRun("go2@example.com")) {
            GamerActivity host = game.open();
            int[] tabs = {R.id.tv_game_information_personal, R.id.tv_game_information_store, R.id.tv_game_information_rank,
                    R.id.tv_game_information_map};
            for (int i = 0; i < tabs.length; i++) {
                host.findViewById(tabs[i]).performClick();
                ProgramStart.run(100); // ButterKnife takes the next click after a frame
                assertEquals((i + 1) % 4, host.vpGameInformation.getCurrentItem());
            }
            host.findViewById(R.id.tv_game_information_more).performClick();
            ProgramStart.run(100);
            assertTrue(host.popupWindow.isShowing());
            assertEquals(3, host.popupWindow.getContentView().<android.widget.ListView>findViewById(R.id.listV).getCount());

            host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(host.getString(R.string.game_quit), ShadowToast.getTextOfLatestToast());
            host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(host.isFinishing());
        }
    }
}
