/*
 * Exercises the location game against a local backend server, driving it through GameRun: each
 * test opens the game from the test screen and the loading screen, sends GPS fixes, then checks
 * the map fragment, the server or the app's shared sign-in state. The order matters: open() builds
 * the host that map() reads, and fix() must come before any check of markers or the current
 * location. The three sign-out tests destroy the host and set it to null, then share
 * theNextUserHasTheirOwnGame, which signs a second user in on the same app and checks that nothing
 * of the first user's game remains.
 */
package com.dormelin.module.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dormelin.HttpConnect.RetrofitTestActivity;
import com.dormelin.MainLooperWait;
import com.dormelin.MyInformation.ConfigActivity;
import com.dormelin.TestUser;
import com.dormelin.ble.R;
import com.dormelin.fragment.MainActivity;
import com.dormelin.module.SOLOWHEEL.MeActivity;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.service.RefreshService;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.MyApplication;
import com.dormelin.util.PasswordCipher;
import com.dormelin.util.TokenEncoder;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The map with the server behind it: proposing an observatory (16), the periodic tick (28), a lost session, the other sign-outs and a guest's visit (29, and the account page's). */
@RunWith(RobolectricTestRunner.class)
public class GameMapServicesTest {
    @Test
    public void anObservatoryIsProposedWhereThePlayerIs() throws Exception {
        try (GameRun game = new GameRun("go16@example.com")) {
            game.open();
            game.fix(22.5, 113.9);
            game.map().ibtGameMapScan.performClick();
            // The scan button starts the proposal screen for a result; passing that same Intent to
            // buildActivity gives the commit screen the extras the map sent.
            Intent proposal = shadowOf(game.host.get()).getNextStartedActivityForResult().intent;
            CommitBossBuildingActivity commit = Robolectric.buildActivity(CommitBossBuildingActivity.class, proposal).setup().get();
            ProgramStart.run(500);
            // The proposal takes the map's own current location unchanged, hence the tight
            // tolerance.
            assertEquals(game.map().currentLocation.latitude, commit.selectedLatLng.latitude, 1e-9);
            commit.findViewById(R.id.bt_game_commit).performClick();
            ProgramStart.run(1500);
            assertEquals(Activity.RESULT_OK, shadowOf(commit).getResultCode());
            assertTrue(commit.isFinishing());

            // open() destroys the previous host first, so the boss marker here can only come from
            // the server's answer to a fresh load.
            game.open(); // the next run shows it
            game.fix(22.5, 113.9);
            assertEquals(1, game.map().bossMarkers.size());
            // The looser tolerance allows for the position going to the server and back.
            assertEquals(commit.selectedLatLng.latitude, game.map().bossMarkers.get(0).getPosition().latitude, 1e-6);
        }
    }

    @Test
    public void eachTickSpawnsAnElement() throws Exception {
        try (GameRun game = new GameRun("go28@example.com")) {
            game.open();
            game.fix(22.5, 113.9);
            GameMapFragment map = game.map();
            int before = map.materialMarkers.size();
            // Only onCreate runs here; the finally block destroys the service so its ticks do not
            // outlive this test.
            ServiceController<RefreshService> service = Robolectric.buildService(RefreshService.class).create(); // as the host starts it
            try {
                MainLooperWait.await(() -> map.materialMarkers.size() > before, 500); // a tick every 2 s (20 s over 10 elements)
            } finally {
                service.destroy();
            }
            // Exactly one more marker, because the service is destroyed right after the first
            // growth is seen.
            assertEquals(before + 1, map.materialMarkers.size());
        }
    }

    @Test
    public void aLostSessionSignsTheUserOut() throws Exception {
        try (GameRun game = new GameRun("go29@example.com")) {
            game.open();
            game.fix(22.5, 113.9);
            // The session ends on the server (signed out elsewhere).
            new OkHttpClient().newCall(new Request.Builder().url(game.server.baseUrl() + "api/logout").post(new FormBody.Builder()
                    .add("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId())).build()).build()).execute().close();
            // Resuming the host makes the map send a request with the token the server has just
            // ended, which leads to the sign-out.
            game.host.pause().resume(); // the map asks for its missions again
            // Polls in 50-step slices, at most 300 times, and stops as soon as the app falls back
            // to a guest.
            for (int i = 0; i < 300 && !AppConfig.isGuest; i++) ProgramStart.run(50);
            ProgramStart.run(500); // the finishing host's next frames
            assertTrue(AppConfig.isGuest);
            game.host.pause().stop().destroy();
            // With host set to null, GameRun.close() skips destroying this host a second time.
            game.host = null;
            assertNull(MyApplication.getInstance().getGameUserData()); // the player went with the host
            // The app-level started activity shows where the sign-out sent the user.
            assertEquals(MainActivity.class.getName(), shadowOf(game.app).getNextStartedActivity().getComponent().getClassName());

            // The same user signs in again: the game opens at the first tap.
            game.signIn("go29@example.com");
            // userId comes back from the server as a String, so it is parsed before being compared
            // with the loaded game's numeric id.
            assertEquals(Long.parseLong(game.userId), game.open().userData.getUserId());
        }
    }

    @Test
    public void aSignOutFromTheSettingsLeavesTheNextUserTheirOwnGame() throws Exception {
        try (GameRun game = new GameRun("go29a@example.com")) {
            // The first user holds 777 of material 8, so any leftover would show up against the
            // next user's 55.
            game.server.game.addStock(game.userId, 8, 777);
            game.open();
            game.host.pause().stop().destroy(); // back to the main window, then the Me tab's settings
            game.host = null;
            ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
            config.findViewById(R.id.exitButton).performClick();
            // The sign-out waits for the confirm button in the dialog it raises.
            ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
            MainLooperWait.await(config::isFinishing, 500);

            theNextUserHasTheirOwnGame(game, "go29b@example.com");
        }
    }

    @Test
    public void aSignOutFromTheAccountPageLeavesTheNextUserTheirOwnGame() throws Exception {
        try (GameRun game = new GameRun("go29c@example.com")) {
            game.server.game.addStock(game.userId, 8, 777);
            game.open();
            game.host.pause().stop().destroy(); // back to the main window, then More, Me
            game.host = null;
            MeActivity account = Robolectric.buildActivity(MeActivity.class).setup().get();
            account.findViewById(R.id.tv_me_sign_out).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            MainLooperWait.await(account::isFinishing, 500);

            theNextUserHasTheirOwnGame(game, "go29d@example.com");
        }
    }

    @Test
    public void aGuestsVisitToTheGameLeavesTheNextUserTheirOwnGame() throws Exception {
        try (GameRun game = new GameRun("go29e@example.com")) {
            // Signing out before the tap makes the game open as a guest, whose loading screen
            // never opens the host.
            TestUser.signOut(); // a guest taps the game: its loading screen stays, and the guest leaves it
            Robolectric.buildActivity(RetrofitTestActivity.class).setup().get().findViewById(R.id.button_test3).performClick();
            ActivityController<GameLoadingActivity> loading = Robolectric.buildActivity(GameLoadingActivity.class,
                    shadowOf(game.app).getNextStartedActivity()).setup();
            ProgramStart.run(2000);
            // The guest leaves the loading screen without the game ever starting.
            loading.pause().stop().destroy();

            theNextUserHasTheirOwnGame(game, "go29f@example.com");
        }
    }

    /** Another user signs in on the same phone and opens the game: their own coins, and the game socket no longer names the last user. */
    private static void theNextUserHasTheirOwnGame(GameRun game, String email) throws Exception {
        // The second user's password is encrypted the same way as TestUser's, so the shared signIn
        // works for them.
        String other = game.server.addUser(email, PasswordCipher.encrypt(TestUser.PASSWORD));
        game.server.game.addStock(other, 8, 55);
        game.signIn(email);
        game.open();
        assertEquals(Long.parseLong(other), game.map().userData.getUserId());
        // Finding 55 rather than 777 shows the material list was loaded for this user.
        assertEquals(55, GameUtils.findMaterialById(8).getQuantity());
        // Waits until the game socket has announced the new user, then checks that the server no
        // longer sees the previous user online.
        MainLooperWait.await(() -> game.server.isOnline(other), 500);
        assertTrue(game.server.isOnline(other));
        assertFalse(game.server.isOnline(game.userId));
    }
}
