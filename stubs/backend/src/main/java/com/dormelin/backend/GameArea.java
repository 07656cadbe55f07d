/*
 * Stand-in for the location game's HTTP requests to the backend (the game server itself is not
 * rebuilt): the player and the game's tables at the server root (/lbs/...), the loading screen's
 * game_material and game_start, and the map's requests (positions, nearby observatories and lands,
 * monster refresh, missions, system messages, steal and attack messages, the daily lottery,
 * observatory proposals, land income). What only the game's operator makes (materials, monsters,
 * role levels, story, gift, lottery prizes, missions, system messages) comes from game.json beside
 * this class and from the add… calls. Players' stock is BackendServer's User.materials, lands its
 * lands, observatories (bosses) its battles.
 */
package com.dormelin.backend;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.dormelin.backend.BackendServer.Call;
import com.dormelin.backend.BackendServer.Failure;
import com.dormelin.backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GameArea {
    /** Half the side of the square the map asks about: the app's 7 by 7 land cells of 0.003°. */
    static final double NEAR = 7 * 0.003 / 2;
    /** How far (in degrees) an observatory is shown from the player. */
    static final double BOSS_NEAR = 0.05;

    private final BackendServer server;
    /** The operator's tables (game.json). */
    final JsonObject game;
    /** The system messages, oldest first. */
    private final List<String> notices = new ArrayList<>();
    /** Per user id: createTime, isGetNewGift, lotteryDay and noticesSeen. */
    private final Map<String, JsonObject> players = new HashMap<>();
    /** Steal (missionType 1) and attack (missionType 2) messages, each for the land's owner (ownerUserId). */
    final List<JsonObject> missionMessages = new ArrayList<>();

    GameArea(BackendServer server) {
        this.server = server;
        try (Reader in = new InputStreamReader(GameArea.class.getResourceAsStream("game.json"), StandardCharsets.UTF_8)) {
            game = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement notice : game.getAsJsonArray("systemMessages")) notices.add(notice.getAsString());
        // The game server's own envelope for the start: status code 0, and the new player's gift.
        JsonObject start = new JsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("code", 0);
        start.add("status", status);
        JsonObject parameters = new JsonObject();
        parameters.add("userNewGiftInfo", game.get("newGift"));
        start.add("data", parameters);
        server.addPage("api/game_start", "application/json; charset=utf-8", start.toString().getBytes(StandardCharsets.UTF_8));
        server.endpoints.put("lbs/getUserData", this::userData);
        server.endpoints.put("lbs/getGameInfo", call -> {
            call.user();
            JsonObject info = new JsonObject();
            info.add("story", game.get("story"));
            return info;
        });
        server.endpoints.put("lbs/getMonsterList", call -> table(call, "monsters"));
        server.endpoints.put("lbs/getRoleLevelList", call -> table(call, "roleLevels"));
        server.endpoints.put("api/missionList", call -> table(call, "missions"));
        server.endpoints.put("lbs/getMaterialList", call -> materials(call.user()));
        server.endpoints.put("api/game_material", call -> materials(call.user()));
        server.endpoints.put("lbs/getNeabyBossList", this::nearbyBosses);
        server.endpoints.put("api/nearbyData", this::nearbyBosses);
        server.endpoints.put("api/locationData", this::nearbyLands);
        // Positions go to the users' one positions store (RouteArea's), where the people near come from.
        server.endpoints.put("api/game_report_location", call -> {
            User user = call.user();
            JsonObject data = call.data();
            if (!data.has("latitude") || !data.has("longitude")) throw new Failure(BackendServer.REFUSED, "no position");
            server.routes.reportPosition(user.id, data.get("latitude").getAsDouble(), data.get("longitude").getAsDouble());
            return new JsonObject();
        });
        // The tick needs only the session.
        server.endpoints.put("api/monsterRefresh", call -> {
            call.user();
            return new JsonObject();
        });
        server.endpoints.put("api/systemMessage", this::systemMessages);
        server.endpoints.put("api/missionAction", this::missionMessages);
        server.endpoints.put("api/lottery", this::lottery);
        server.endpoints.put("api/commitBossBuilding", this::commitObservatory);
        server.endpoints.put("api/stealIncome", this::stealIncome);
        server.endpoints.put("api/collectIncome", this::collectIncome);
    }

    private JsonElement table(Call call, String name) throws Failure {
        call.user();
        return game.get(name);
    }

    private static int number(JsonObject data, String key) {
        JsonElement value = data.get(key);
        return value == null || value.isJsonNull() ? 0 : (int) value.getAsDouble();
    }

    /** The player's record, made at the first game request: the new player's gift goes into the stock then. */
    private JsonObject player(User user) {
        JsonObject player = players.get(user.id);
        if (player == null) {
            player = new JsonObject();
            player.addProperty("createTime", BackendServer.now(ClubArea.TIME));
            player.addProperty("isGetNewGift", 0);
            player.addProperty("lotteryDay", "");
            player.addProperty("noticesSeen", 0);
            players.put(user.id, player);
            for (JsonElement gift : game.getAsJsonArray("newGift")) {
                user.materials.merge(number(gift.getAsJsonObject(), "materialId"), number(gift.getAsJsonObject(), "amount"), Integer::sum);
            }
        }
        return player;
    }

    /** Gives the user a quantity of a material, as the operator grants it (a test's set-up). */
    public void addStock(String userId, int materialId, int quantity) {
        synchronized (server) {
            server.users.get(userId).materials.merge(materialId, quantity, Integer::sum);
        }
    }

    /** What the user holds of each material (a copy). */
    public Map<Integer, Integer> stock(String userId) {
        synchronized (server) {
            return new HashMap<>(server.users.get(userId).materials);
        }
    }

    /** The player: the operator's map settings, the level its experience (material 9) reaches, gift and lottery state. */
    private JsonElement userData(Call call) throws Failure {
        User user = call.user();
        synchronized (server) {
            JsonObject player = player(user);
            JsonObject data = game.getAsJsonObject("player").deepCopy();
            data.addProperty("userId", Long.parseLong(user.id));
            data.add("userName", user.info.get("userName"));
            data.add("avatar", user.info.get("avatar"));
            data.add("createTime", player.get("createTime"));
            int experience = user.materials.getOrDefault(9, 0);
            data.addProperty("experience", experience);
            for (JsonElement level : game.getAsJsonArray("roleLevels")) {
                if (experience < number(level.getAsJsonObject(), "experience")) break;
                for (Map.Entry<String, JsonElement> e : level.getAsJsonObject().entrySet()) {
                    if (!e.getKey().equals("experience")) data.add(e.getKey(), e.getValue());
                }
            }
            data.add("isGetNewGift", player.get("isGetNewGift"));
            player.addProperty("isGetNewGift", 1);
            data.addProperty("userLotteryStatus", LocalDate.now().toString().equals(player.get("lotteryDay").getAsString()) ? 1 : 0);
            return data;
        }
    }

    /** The materials on offer, each with the quantity the user holds. */
    private JsonElement materials(User user) {
        JsonArray list = new JsonArray();
        synchronized (server) {
            player(user);
            for (JsonElement material : game.getAsJsonArray("materials")) {
                JsonObject item = material.getAsJsonObject().deepCopy();
                item.addProperty("quantity", user.materials.getOrDefault(number(item, "materialId"), 0));
                item.addProperty("userId", Long.parseLong(user.id));
                list.add(item);
            }
        }
        return list;
    }

    /** The observatories (bosses) placed near the position asked. */
    private JsonElement nearbyBosses(Call call) throws Failure {
        call.user();
        JsonObject data = call.data();
        JsonArray list = new JsonArray();
        synchronized (server) {
            for (Map.Entry<String, BackendServer.Battle> e : server.battles.entrySet()) {
                double[] place = e.getValue().place;
                if (place == null || Math.abs(place[0] - data.get("latitude").getAsDouble()) > BOSS_NEAR
                        || Math.abs(place[1] - data.get("longitude").getAsDouble()) > BOSS_NEAR) continue;
                JsonObject boss = new JsonObject();
                boss.addProperty("monsterPositionId", Integer.parseInt(e.getKey()));
                boss.addProperty("latitude", place[0]);
                boss.addProperty("longitude", place[1]);
                list.add(boss);
            }
        }
        return list;
    }

    /** The lands held in the cells around the position asked, with their buildings' income. */
    private JsonElement nearbyLands(Call call) throws Failure {
        call.user();
        JsonObject data = call.data();
        JsonArray list = new JsonArray();
        synchronized (server) {
            for (JsonObject land : server.lands) {
                if (Math.abs(land.get("latitude").getAsDouble() - data.get("latitude").getAsDouble()) <= NEAR
                        && Math.abs(land.get("longitude").getAsDouble() - data.get("longitude").getAsDouble()) <= NEAR) {
                    list.add(land.deepCopy());
                }
            }
        }
        return list;
    }

    /** Adds a system message for every player. */
    public void addSystemMessage(String text) {
        synchronized (server) {
            notices.add(text);
        }
    }

    /** The system messages, newest first; those the user was given before are read (isRead 1). */
    private JsonElement systemMessages(Call call) throws Failure {
        User user = call.user();
        JsonArray list = new JsonArray();
        synchronized (server) {
            JsonObject player = player(user);
            int seen = player.get("noticesSeen").getAsInt();
            for (int i = notices.size() - 1; i >= 0; i--) {
                JsonObject notice = new JsonObject();
                notice.addProperty("isRead", i < seen ? 1 : 0);
                notice.addProperty("messageContent", notices.get(i));
                list.add(notice);
            }
            player.addProperty("noticesSeen", notices.size());
        }
        return list;
    }

    /**
     * Keeps a steal (1) or attack (2) message for the owner of the land: userName (the other player),
     * latitude, longitude, and materialName, amount, stealType (steals) or energyValue (attacks).
     */
    void addMissionMessage(String ownerUserId, int missionType, JsonObject message) {
        synchronized (server) {
            message.addProperty("ownerUserId", Long.parseLong(ownerUserId));
            message.addProperty("missionType", missionType);
            message.addProperty("createTime", BackendServer.now(ClubArea.TIME));
            message.addProperty("isRead", 0);
            missionMessages.add(message);
        }
    }

    /** The user's steal (type 1) or attack (type 2) messages, newest first; once given they are read. */
    private JsonElement missionMessages(Call call) throws Failure {
        User user = call.user();
        int type = number(call.data(), "type");
        JsonArray list = new JsonArray();
        synchronized (server) {
            for (int i = missionMessages.size() - 1; i >= 0; i--) {
                JsonObject message = missionMessages.get(i);
                if (number(message, "missionType") != type || !message.get("ownerUserId").getAsString().equals(user.id)) continue;
                list.add(message.deepCopy());
                message.addProperty("isRead", 1);
            }
        }
        return list;
    }

    /** Today's prizes, once a day; the app adds them to the stock over the game socket. */
    private JsonElement lottery(Call call) throws Failure {
        User user = call.user();
        synchronized (server) {
            JsonObject player = player(user);
            String today = LocalDate.now().toString();
            if (today.equals(player.get("lotteryDay").getAsString())) throw new Failure(BackendServer.REFUSED, "Today's lottery has been drawn.");
            player.addProperty("lotteryDay", today);
            return game.get("lottery");
        }
    }

    /** Places an observatory at a GPS position, with the blood and award of the operator's fourth monster. */
    public String addObservatory(double latitude, double longitude) {
        JsonObject boss = game.getAsJsonArray("monsters").get(3).getAsJsonObject();
        Map<Integer, Integer> blood = new LinkedHashMap<>();
        for (JsonElement b : boss.getAsJsonArray("bloodList")) blood.put(number(b.getAsJsonObject(), "materialId"), number(b.getAsJsonObject(), "quantity"));
        Map<Integer, Integer> award = new LinkedHashMap<>();
        for (JsonElement a : boss.getAsJsonArray("awardList")) award.put(number(a.getAsJsonObject(), "materialId"), number(a.getAsJsonObject(), "maxQuantity"));
        synchronized (server) {
            String id = String.valueOf(server.battles.size() + 1);
            for (int n = 2; server.battles.containsKey(id); n++) id = String.valueOf(server.battles.size() + n);
            server.addBoss(id, blood, award);
            server.battles.get(id).place = new double[] {latitude, longitude};
            return id;
        }
    }

    /**
     * A player's proposal of an observatory: placed at once where the player chose. The map sends
     * its own coordinates (BD-09); observatories are kept in GPS coordinates, as the map reads them.
     */
    private JsonElement commitObservatory(Call call) throws Failure {
        call.user();
        JsonObject data = call.data();
        LatLng chosen = new LatLng(data.has("latitude") ? data.get("latitude").getAsDouble() : 0,
                data.has("longitude") ? data.get("longitude").getAsDouble() : 0);
        if (chosen.latitude == 0 && chosen.longitude == 0) throw new Failure(BackendServer.REFUSED, "Choose a place first.");
        double latitude = chosen.latitude;
        double longitude = chosen.longitude;
        for (int i = 0; i < 4; i++) { // the GPS point that the map's conversion puts there
            LatLng shown = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(latitude, longitude)).convert();
            latitude += chosen.latitude - shown.latitude;
            longitude += chosen.longitude - shown.longitude;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("monsterPositionId", Integer.parseInt(addObservatory(latitude, longitude)));
        return reply;
    }

    private JsonObject land(int userLandId) {
        for (JsonObject land : server.lands) {
            if (land.get("userLandId").getAsInt() == userLandId) return land;
        }
        return null;
    }

    private JsonObject land(JsonObject data) throws Failure {
        JsonObject land = land(number(data, "userLandId"));
        if (land == null) throw new Failure(BackendServer.REFUSED, "No such land.");
        return land;
    }

    /**
     * Adds income to a land, as its building yields it over time (not rebuilt here); a land with no
     * building yet gets a plain one that yields the material, which a thief always gets into.
     */
    public void addIncome(int userLandId, int materialId, int amount) {
        synchronized (server) {
            JsonObject land = land(userLandId);
            if (!land.has("userBuildingInfo")) {
                JsonObject building = new JsonObject();
                for (JsonElement m : game.getAsJsonArray("materials")) {
                    if (number(m.getAsJsonObject(), "materialId") == materialId) building.add("materialName", m.getAsJsonObject().get("materialName"));
                }
                building.addProperty("materialId", materialId);
                building.addProperty("materialImage", "");
                building.add("buildingName", building.get("materialName"));
                building.addProperty("buildingLevel", 1);
                building.addProperty("stealPercentage", 100);
                land.add("userBuildingInfo", building);
            }
            JsonObject income = land.has("userIncomeInfo") ? land.getAsJsonObject("userIncomeInfo") : new JsonObject();
            income.addProperty("restAmount", number(income, "restAmount") + amount);
            income.addProperty("totalAmount", number(income, "totalAmount") + amount);
            income.addProperty("recordTime", BackendServer.now(ClubArea.TIME));
            land.add("userIncomeInfo", income);
        }
    }

    /**
     * Another player's steal from a land's income: stealType 1 takes the amount (at most what is
     * left); 0 is a failed try, whose penalty the app pays the owner over the game socket. The owner
     * gets a steal message either way.
     */
    private JsonElement stealIncome(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        JsonObject reply = new JsonObject();
        synchronized (server) {
            JsonObject land = land(data);
            String owner = land.get("userId").getAsString();
            if (owner.equals(user.id)) throw new Failure(BackendServer.REFUSED, "This is your own land.");
            JsonObject income = land.getAsJsonObject("userIncomeInfo");
            if (income == null || number(income, "restAmount") <= 0) throw new Failure(BackendServer.REFUSED, "There is no income to steal.");
            int stealType = number(data, "stealType");
            int amount = Math.min(number(data, "amount"), number(income, "restAmount"));
            if (stealType == 1) income.addProperty("restAmount", number(income, "restAmount") - amount);
            JsonObject building = land.getAsJsonObject("userBuildingInfo");
            reply.addProperty("stealType", stealType);
            reply.addProperty("amount", amount);
            reply.add("materialId", building.get("materialId"));
            reply.add("userName", land.get("userName"));
            JsonObject message = new JsonObject();
            message.add("userName", user.info.get("userName"));
            message.add("latitude", land.get("latitude"));
            message.add("longitude", land.get("longitude"));
            message.add("materialName", building.get("materialName"));
            message.addProperty("amount", stealType == 1 ? amount : number(data, "amount"));
            message.addProperty("stealType", stealType);
            addMissionMessage(owner, 1, message);
        }
        return reply;
    }

    /** The owner takes a land's income; the app adds it to the stock over the game socket. */
    private JsonElement collectIncome(Call call) throws Failure {
        User user = call.user();
        synchronized (server) {
            JsonObject land = land(call.data());
            if (!land.get("userId").getAsString().equals(user.id)) throw new Failure(BackendServer.REFUSED, "This is not your land.");
            JsonObject income = land.getAsJsonObject("userIncomeInfo");
            if (income == null || number(income, "restAmount") <= 0) throw new Failure(BackendServer.REFUSED, "There is no income to collect.");
            income.addProperty("restAmount", 0);
        }
        return new JsonObject();
    }
}
