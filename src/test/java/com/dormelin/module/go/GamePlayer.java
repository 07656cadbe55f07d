package com.dormelin.module.go;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.dormelin.DBManager.GameDataStore;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameRoleLevelData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.MainLooperWait;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A signed-in player of the location game as its loading screen leaves one (that screen is the game's
 * part 1): the backend stand-in on the app's ports, the operator's materials with the player's
 * quantities, the stand-in's stock mirrored over the game socket, the role levels stored and the level
 * the experience reaches; and bob, a second player the stand-in holds, who acts by plain requests.
 */
public final class GamePlayer implements AutoCloseable {
    static final String LEVELS = "[{levelNumber:1,levelName:'Lv1',experience:0,scanRange:300,normalDamagePercent:0.8,"
            + "maxDamagePercent:0.1,normalDamageMultiple:1,maxDamageMultiple:2,buildingLevel:1},{levelNumber:2,levelName:'Lv2',"
            + "experience:100,scanRange:400,normalDamagePercent:0.7,maxDamagePercent:0.15,normalDamageMultiple:1,maxDamageMultiple:3,"
            + "buildingLevel:2},{levelNumber:3,levelName:'Lv3',experience:300,scanRange:500,normalDamagePercent:0.6,"
            + "maxDamagePercent:0.2,normalDamageMultiple:2,maxDamageMultiple:4,buildingLevel:3}]";
    public final Application app = RuntimeEnvironment.getApplication();
    public final BackendServer server;
    public final String userId;
    public final String bobId;
    private final String bobToken;
    public final GameUserData player;
    public ActivityController<GamerActivity> host;
    /** The screens opened, closed at the end. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The player holding these quantities, as pairs of material id and quantity (9 is experience). */
    public GamePlayer(int... holding) throws Exception {
        server = ProgramStart.backend(app);
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        bobId = server.addUser("bob@example.com", "x");
        bobToken = TokenEncoder.encode(server.newSession(bobId) + "@bob-phone");
        userId = TestUser.signIn(server, "go@example.com");
        Map<Integer, Integer> quantities = new HashMap<>();
        for (int i = 0; i < holding.length; i += 2) quantities.put(holding[i], holding[i + 1]);
        Gson gson = new Gson();
        List<GameMaterialData> materials = new ArrayList<>();
        JsonObject game = new JsonParser().parse(new InputStreamReader(
                BackendServer.class.getResourceAsStream("game.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement m : game.getAsJsonArray("materials")) {
            GameMaterialData material = gson.fromJson(m, GameMaterialData.class);
            material.setQuantity(quantities.getOrDefault(material.getMaterialId(), 0));
            material.setUserId(Long.parseLong(userId));
            materials.add(material);
        }
        player = gson.fromJson("{userId:" + userId + ",userName:'go@example.com',avatar:'',createTime:'2026-12-01 10:00:00',"
                + "elementCount:10,elementRefreshTime:100,monsterCount:3,monsterLevel:3,monsterRefreshTime:300,crystalCount:5,"
                + "toll:1,userLotteryStatus:1,isGetNewGift:1}", GameUserData.class);
        player.setGameMaterialDataArrayList(materials);
        player.setExperience(quantities.getOrDefault(9, 0));
        List<GameRoleLevelData> levels = gson.fromJson(LEVELS, new TypeToken<List<GameRoleLevelData>>() {}.getType());
        for (GameRoleLevelData level : levels) {
            if (player.getExperience() >= level.getExperience()) player.updataGameUserData(level);
        }
        GameDataStore.getInstance().saveRoleLevelDataList(levels);
        for (GameMaterialData m : materials) { // the skills in force, as the loading takes them from the materials
            if (m.getMaterialId() == 11) MyApplication.autoCollectAttribute = m.materialAttribute;
            if (m.getMaterialId() == 12) MyApplication.scanRangeAttribute = m.materialAttribute;
            if (m.getMaterialId() == 14) MyApplication.refreshSpeedAttribute = m.materialAttribute;
            if (m.getMaterialId() == 15) MyApplication.monsterRewardAttribute = m.materialAttribute;
            if (m.getMaterialId() == 16) MyApplication.damageChanceAttribute = m.materialAttribute;
            if (m.getMaterialId() == 17) MyApplication.bossRewardAttribute = m.materialAttribute;
        }
        MyApplication.getInstance().setGameUserData(player);
        // Both sockets named, as the main window and the loading leave them; the quantities go to the
        // stand-in over the game socket, as the loading sends what it holds.
        MyApplication.getInstance().connectSocket();
        MyApplication.getInstance().prepareGameSync();
        MainLooperWait.await(() -> MyApplication.getInstance().socketClient.start2()
                && MyApplication.getInstance().secondarySocketClient.start2() && server.isOnline(userId), 300);
        // The stand-in met the player at the loading's first request (the new player's gift went into its stock then):
        // what the player holds goes to it as the change from that.
        mine("game_material", "{}");
        Map<Integer, Integer> held = server.game.stock(userId);
        held.keySet().forEach(id -> quantities.putIfAbsent(id, 0));
        for (Map.Entry<Integer, Integer> e : quantities.entrySet()) {
            MyApplication.getInstance().secondarySocketClient.onNoteMessage(SocketPacket.packMaterialQuantity(
                    Long.parseLong(userId), e.getKey(), e.getValue() - held.getOrDefault(e.getKey(), 0)));
        }
        MainLooperWait.await(() -> server.game.stock(userId).equals(quantities), 300);
    }

    /** The game's host screen, as the loading opens it. */
    public GamerActivity openHost() {
        host = Robolectric.buildActivity(GamerActivity.class, new Intent(app, GamerActivity.class)).setup();
        return host.get();
    }

    /** Bob's request to the stand-in (a form with his token and the data) and its answer. */
    public JsonObject bob(String endpoint, String data) throws Exception {
        return post(bobToken, endpoint, data);
    }

    /** The player's own request to the stand-in, as the app sends one (its token and the data). */
    public JsonObject mine(String endpoint, String data) throws Exception {
        return post(TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()), endpoint, data);
    }

    private JsonObject post(String token, String endpoint, String data) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "api/" + endpoint)
                .post(new FormBody.Builder().add("token", token).add("data", data).build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Opens a screen with the Intent its caller gave (closed at the end). */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** A manor as the map opens it for the player standing on its cell. */
    public ManorActivity openManor(double latitude, double longitude) throws Exception {
        Intent intent = new Intent(app, ManorActivity.class).putExtra("mLatLng", new Gson().toJson(new LatLng(latitude, longitude)))
                .putExtra("isInDistance", true);
        ManorActivity manor = open(ManorActivity.class, intent);
        MainLooperWait.await(() -> manor.mProgressLayout.getVisibility() == View.GONE, 300);
        return manor;
    }

    /** A user's tap: taps come apart in time, so ButterKnife's debounce (reset by the looper) lets each through. */
    public static void press(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /** Taps the text shown in the view (its nearest clickable holder) as a user would. */
    public static boolean tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) return v.performClick();
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The player's total of a material (held, collected and being synchronised). */
    public int total(int materialId) {
        for (GameMaterialData m : player.getGameMaterialDataArrayList()) {
            if (m.getMaterialId() == materialId) return m.getQuantity() + m.getQuantityInc() + m.getQuantitySyn();
        }
        return 0;
    }

    @Override
    public void close() throws Exception {
        if (host != null) host.pause().stop().destroy();
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        MyApplication.getInstance().socketClient.onClosed();
        MyApplication.getInstance().secondarySocketClient.onClosed();
        server.stop();
        ShadowLooper.idleMainLooper(); // the deliveries still queued
        TestUser.signOut();
        MyApplication.getInstance().setGameUserData(null);
        MyApplication.autoCollectAttribute = MyApplication.scanRangeAttribute = MyApplication.refreshSpeedAttribute = null;
        MyApplication.monsterRewardAttribute = MyApplication.damageChanceAttribute = MyApplication.bossRewardAttribute = null;
    }
}
