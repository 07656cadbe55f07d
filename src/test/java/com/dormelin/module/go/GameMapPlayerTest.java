/*
 * Covers the player's own features on the map screen: using an item from the goods list, the daily
 * shake driven by a simulated accelerometer, the new player's gift, the messages box and the
 * people near. Each test seeds the server with stock, lands, income, messages or another user's
 * location before game.open. A fix then lets the map start its work, and ProgramStart.run lets
 * pending work finish before views, dialogs or the server's stock are read.
 */
package com.dormelin.module.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.backend.AsUser;
import com.dormelin.ble.R;
import com.dormelin.module.go.fragment.PersonalFragment;
import com.dormelin.module.go.view.ShakeAwardDialog;
import com.dormelin.module.go.view.ShakingDialog;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.TokenEncoder;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.Map;

/** The player's own jobs on the map: items (11), the daily shake (12), the gift (13), messages (14), people near (15). */
@RunWith(RobolectricTestRunner.class)
public class GameMapPlayerTest {
    @Test
    public void anItemInUseRunsItsTimerAndCannotBeUsedTwice() throws Exception {
        try (GameRun game = new GameRun("go11@example.com")) {
            // One item 11 is added to the one the new player's gift brings, so two are held.
            game.server.game.addStock(game.userId, 11, 1);
            GamerActivity host = game.open();
            game.fix(22.5, 113.9);
            host.findViewById(R.id.tv_game_information_personal).performClick();
            ProgramStart.run(500);
            for (int i = 0; i < 2; i++) {
                // The fragment is read again on each pass, and the goods list is reopened before
                // every use.
                PersonalFragment personal = host.personalFragment;
                personal.getView().findViewById(R.id.tv_information_personal_mygoods).performClick();
                ProgramStart.run(500);
                RecyclerView goods = personal.getView().findViewById(R.id.rv_information_personal_goods);
                int position = 0;
                while (personal.materialList.get(position).getMaterialId() != 11) position++;
                goods.findViewHolderForAdapterPosition(position).itemView.performClick(); // "Auto collect", the gift's
                // The second pass tries to use the same item while it is already running.
                game.press(R.id.bt_dialog_game_use);
            }
            // Only one skill timer runs despite the two attempts.
            assertTrue(game.map().hasSkill(11));
            assertEquals(1, game.map().mGlGameMapCountTime.getChildCount());
            // Of the two held, one use leaves 1.
            assertEquals(1, (int) game.server.game.stock(game.userId).get(11)); // used once only
        }
    }

    @Test
    public void theDailyShakeWinsTodaysPrizesOnce() throws Exception {
        try (GameRun game = new GameRun("go12@example.com")) {
            new GamePreferences(game.app, "go12@example.com").markNotFirstInGame(Long.parseLong(game.userId));
            SensorManager sensors = (SensorManager) game.app.getSystemService(Context.SENSOR_SERVICE);
            // Robolectric's SensorManager has no accelerometer unless one is added, so the shake
            // listener needs this sensor.
            Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            shadowOf(sensors).addSensor(accelerometer);
            game.open();
            // Opened twice, so the second run no longer starts with the gift and goes straight to
            // the shake.
            game.open(); // the gift was the first run's
            game.fix(22.5, 113.9);
            assertTrue(ShadowDialog.getLatestDialog() instanceof ShakingDialog);
            // x 25 and y 20 are far beyond gravity's 9.8 on z, so the event reads as a shake.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {25f, 20f, 9.8f}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
            ProgramStart.run(2000);
            assertTrue(ShadowDialog.getLatestDialog() instanceof ShakeAwardDialog);
            Map<Integer, Integer> stock = game.server.game.stock(game.userId);
            assertEquals(20, (int) stock.get(8));
            // 12 crystals, of which 10 are the gift's.
            assertEquals(12, (int) stock.get(7));

            game.open(); // drawn today: no shake
            game.fix(22.5, 113.9);
            // Status 1 marks today's draw as done, and no shaking dialog is created.
            assertEquals(1, game.map().userData.getUserLotteryStatus());
            assertNull(game.map().shakingDialog);
        }
    }

    @Test
    public void aNewPlayersGiftIsShownThenTheShake() throws Exception {
        try (GameRun game = new GameRun("go13@example.com")) {
            new GamePreferences(game.app, "go13@example.com").markNotFirstInGame(Long.parseLong(game.userId));
            game.open();
            game.fix(22.5, 113.9);
            Dialog gift = ShadowDialog.getLatestDialog();
            assertEquals(game.app.getString(R.string.game_new_gift), ((TextView) gift.findViewById(R.id.tv_shake_title)).getText().toString());
            // The gift's grid shows two prizes.
            assertEquals(2, ((android.widget.GridView) gift.findViewById(R.id.gv_shake_award)).getCount());
            gift.dismiss();
            // Once the gift is dismissed, the shake dialog follows.
            ProgramStart.run(500);
            assertTrue(ShadowDialog.getLatestDialog() instanceof ShakingDialog);
        }
    }

    @Test
    public void theMessagesBoxShowsStealsAndNotices() throws Exception {
        try (GameRun game = new GameRun("go14@example.com")) {
            String bob = game.server.addUser("bob@example.com", "secret2");
            game.server.addLand(game.userId, 22.506, 113.91);
            game.server.game.addIncome(1, 2, 10);
            game.server.game.addSystemMessage("The observatories open at noon.");
            // Bob steals from the player's land.
            String token = TokenEncoder.encode(game.server.newSession(bob) + "@phone");
            new OkHttpClient().newCall(new Request.Builder().url(game.server.baseUrl() + "api/stealIncome")
                    .post(new FormBody.Builder().add("token", token)
                            .add("data", "{\"userLandId\":1,\"stealType\":\"1\",\"amount\":2,\"materialId\":2}").build())
                    .build()).execute().close();
            game.open();
            game.fix(22.5, 113.9);
            GameMapFragment map = game.map();
            // 0 is View.VISIBLE: the hint shows that there is something to read.
            assertEquals(0, map.ibtGameMapMissionHint.getVisibility());
            map.ibtGameMapMission.performClick();
            ProgramStart.run(500);
            Dialog box = ShadowDialog.getLatestDialog();
            ListView list = box.findViewById(R.id.lv_mission_dialog);
            box.findViewById(R.id.tv_attack_message).performClick();
            // The attack tab lists the one steal.
            assertEquals(1, list.getAdapter().getCount());
            box.findViewById(R.id.tv_mission_dialog_notice).performClick();
            // The notice tab is expected to list two entries.
            assertEquals(2, list.getAdapter().getCount());
        }
    }

    @Test
    public void peopleNearAreShownWithTheirFigures() throws Exception {
        try (GameRun game = new GameRun("go15@example.com")) {
            String bob = game.server.addUser("bob@example.com", "secret2");
            game.server.game.addStock(bob, 9, 130);
            // Bob's game reports where he is, as the map reports each fix.
            AsUser.call(game.server, bob, "api/game_report_location", "{\"latitude\":22.504,\"longitude\":113.912,\"mapType\":3}");
            game.open();
            game.fix(22.5, 113.9);
            GameMapFragment map = game.map();
            map.mIbtGameMapPeople.performClick();
            ProgramStart.run(1000);
            // Exactly one person near: bob.
            assertEquals(1, map.peopleMarkers.size());
            game.tap(map.peopleMarkers.get(0));
            ProgramStart.run(1000);
            Dialog profile = ShadowDialog.getLatestDialog();
            assertEquals("bob@example.com", ((TextView) profile.findViewById(R.id.tv_information_name)).getText().toString());
            // The figure shows bob's 130 experience (material 9).
            assertEquals("130", ((TextView) profile.findViewById(R.id.tv_information_experience)).getText().toString());
        }
    }
}
