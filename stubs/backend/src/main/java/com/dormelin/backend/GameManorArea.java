/*
 * Stand-in for the location game's HTTP requests of the store, the rankings, the manor (a land's
 * building and its seven engine slots) and the game's notes; the game server itself is not rebuilt.
 * It answers plainly from what the server holds: players' stock is BackendServer's User.materials
 * (the game socket's 200001 changes it: the app pays and collects there), lands are its lands (each
 * may carry "userDefenseInfo", its engines, and "userBuildingInfo", its building), notes its notes.
 * What only the game's operator makes comes from data files beside this class: the materials and
 * their prices from game.json, the kinds of building and their levels from manor.json.
 */
package com.dormelin.backend;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameManorArea {
    /** Half a land cell (0.003° a side): a position this near a land's corner is on that land. */
    static final double HALF_CELL = 0.0015;
    /** The engine slots of a land, numbered from 1. */
    static final int SLOTS = 7;
    /** The energy one crystal in an engine holds (the app's AppConfig.ENERGY_PER_CRYSTAL). */
    static final int ENERGY_PER_CRYSTAL = 10;

    private final BackendServer server;
    /** The game's materials (game.json), each with its price when the store sells it (isBuy 1). */
    private final JsonArray materials;
    /** The kinds of building (manor.json), each with its levels. */
    private final JsonArray buildings;
    /** The engine slots a player is at (engineAction), "latitude,longitude/number" to user id, until the player leaves. */
    private final Map<String, String> busy = new HashMap<>();
    private int lastEngineId;
    private int lastBuildingId;

    GameManorArea(BackendServer server) {
        this.server = server;
        materials = read("game.json").getAsJsonArray("materials");
        buildings = read("manor.json").getAsJsonArray("buildings");
        server.endpoints.put("api/store_materials", this::store);
        server.endpoints.put("api/experience_rank", call -> ranking(false));
        server.endpoints.put("api/land_rank", call -> ranking(true));
        server.endpoints.put("api/manorDetail", call -> {
            call.user();
            synchronized (server) {
                return detail(landAt(call.data()));
            }
        });
        server.endpoints.put("api/engineAction", this::engineAction);
        server.endpoints.put("api/building_status", this::leave);
        server.endpoints.put("api/attack_engine", this::leave);
        server.endpoints.put("api/build_defense", this::buildEngine);
        server.endpoints.put("api/update_defense", this::updateEngine);
        server.endpoints.put("api/engine_sync", this::attackEngine);
        server.endpoints.put("api/building_list", this::buildingList);
        server.endpoints.put("api/build", call -> build(call, false));
        server.endpoints.put("api/building_change", call -> build(call, true));
        server.endpoints.put("api/upgradeBuilding", this::upgrade);
        // The game's names for the notes: the server's one notes store, as the chat screen reads and writes it.
        server.endpoints.put("api/noteList", this::noteList);
        server.endpoints.put("api/sendNote", call -> server.endpoints.get("api/send_note_message").answer(call));
    }

    private static JsonObject read(String name) {
        try (Reader in = new InputStreamReader(GameManorArea.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int number(JsonObject data, String key) {
        JsonElement value = data.get(key);
        return value == null || value.isJsonNull() ? 0 : (int) value.getAsDouble();
    }

    /** The materials the store sells; a purchase is paid over the game socket, in the game's own coins. */
    private JsonElement store(Call call) throws Failure {
        call.user();
        JsonArray list = new JsonArray();
        for (JsonElement material : materials) {
            if (number(material.getAsJsonObject(), "isBuy") == 1) list.add(material);
        }
        return list;
    }

    /** The players (users with game stock or land), best first by experience (material 9) or by lands held. */
    private JsonElement ranking(boolean byLand) {
        JsonArray list = new JsonArray();
        synchronized (server) {
            List<User> players = new ArrayList<>();
            for (User user : server.users.values()) {
                if (!user.materials.isEmpty() || lands(user) > 0) players.add(user);
            }
            players.sort((a, b) -> score(b, byLand) - score(a, byLand));
            for (User user : players) {
                int ranking = 1;
                for (User other : players) {
                    if (score(other, byLand) > score(user, byLand)) ranking++;
                }
                JsonObject item = new JsonObject();
                item.addProperty("userId", Long.parseLong(user.id));
                for (String key : new String[] {"userName", "avatar", "levelName"}) item.add(key, user.info.get(key));
                item.addProperty(byLand ? "num" : "experience", score(user, byLand));
                item.addProperty("ranking", ranking);
                list.add(item);
            }
        }
        return list;
    }

    private int score(User user, boolean byLand) {
        return byLand ? lands(user) : user.materials.getOrDefault(9, 0);
    }

    private int lands(User user) {
        int n = 0;
        for (JsonObject land : server.lands) {
            if (land.get("userId").getAsString().equals(user.id)) n++;
        }
        return n;
    }

    // ---- manors: a land's owner, its engines and its building ----

    /** The land on the cell at the data's latitude and longitude, or null. */
    private JsonObject landAt(JsonObject data) {
        for (JsonObject land : server.lands) {
            if (Math.abs(land.get("latitude").getAsDouble() - data.get("latitude").getAsDouble()) < HALF_CELL
                    && Math.abs(land.get("longitude").getAsDouble() - data.get("longitude").getAsDouble()) < HALF_CELL) return land;
        }
        return null;
    }

    private JsonObject land(int userLandId) throws Failure {
        for (JsonObject land : server.lands) {
            if (land.get("userLandId").getAsInt() == userLandId) return land;
        }
        throw new Failure(BackendServer.REFUSED, "No such land.");
    }

    private static JsonArray engines(JsonObject land) {
        if (!land.has("userDefenseInfo")) land.add("userDefenseInfo", new JsonArray());
        return land.getAsJsonArray("userDefenseInfo");
    }

    private static JsonObject building(JsonObject land) {
        JsonElement building = land.get("userBuildingInfo");
        return building == null || building.isJsonNull() ? null : building.getAsJsonObject();
    }

    /** A land in full: its owner (userId 0 for a free cell), its seven slots (an empty one has userId 0) and its building. */
    private static JsonObject detail(JsonObject land) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", land == null ? 0 : land.get("userId").getAsLong());
        JsonArray slots = new JsonArray();
        for (int number = 1; number <= SLOTS; number++) {
            JsonObject slot = new JsonObject();
            slot.addProperty("userLandId", land == null ? 0 : land.get("userLandId").getAsInt());
            slot.addProperty("number", number);
            slot.addProperty("userId", 0);
            if (land != null) {
                for (JsonElement engine : engines(land)) {
                    if (number(engine.getAsJsonObject(), "number") == number) slot = engine.getAsJsonObject();
                }
            }
            slots.add(slot);
        }
        data.add("userDefenseInfo", slots);
        if (land != null) {
            data.add("userName", land.get("userName"));
            data.add("avatar", land.get("avatar"));
            data.add("userBuildingInfo", building(land));
        }
        return data;
    }

    /** The engine and its land by the engine's landDefenseId. */
    private JsonObject[] engine(JsonObject data) throws Failure {
        for (JsonObject land : server.lands) {
            for (JsonElement engine : engines(land)) {
                if (number(engine.getAsJsonObject(), "landDefenseId") == number(data, "landDefenseId")) {
                    return new JsonObject[] {engine.getAsJsonObject(), land};
                }
            }
        }
        throw new Failure(BackendServer.REFUSED, "No such engine.");
    }

    private static void fill(JsonObject engine, JsonObject data) throws Failure {
        int amount = number(data, "amount");
        int energy = number(data, "energyValue");
        if (amount < 0 || energy < 0 || energy > amount * ENERGY_PER_CRYSTAL) {
            throw new Failure(BackendServer.REFUSED, "An engine holds at most " + ENERGY_PER_CRYSTAL + " energy per crystal.");
        }
        engine.addProperty("amount", amount);
        engine.addProperty("energyValue", energy);
    }

    /** The owner keeps the land while holding an engine there; else the holder of the most engines takes it. */
    private void settle(JsonObject land) {
        Map<String, Integer> held = new HashMap<>();
        for (JsonElement engine : engines(land)) held.merge(engine.getAsJsonObject().get("userId").getAsString(), 1, Integer::sum);
        if (held.isEmpty() || held.containsKey(land.get("userId").getAsString())) return;
        String taker = held.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
        User user = server.users.get(taker);
        land.addProperty("userId", Long.parseLong(taker));
        land.add("userName", user.info.get("userName"));
        land.add("avatar", user.info.get("avatar"));
    }

    private static String slot(JsonObject data) {
        return String.format(java.util.Locale.ROOT, "%.3f,%.3f/%d", data.get("latitude").getAsDouble(),
                data.get("longitude").getAsDouble(), number(data, "number"));
    }

    /** A player comes to an engine slot: status 1 unless another player is at it (then 0). */
    private JsonElement engineAction(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        JsonObject reply = new JsonObject();
        synchronized (server) {
            String there = busy.putIfAbsent(slot(data), user.id);
            reply.addProperty("status", there == null || there.equals(user.id) ? 1 : 0);
        }
        return reply;
    }

    /** The player leaves the engine slot (the engine screen's back, the battle's end). */
    private JsonElement leave(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        synchronized (server) {
            busy.remove(slot(data), user.id);
        }
        return new JsonObject();
    }

    /** An engine built in an empty slot with the crystals and fuel put in it; on a free cell the land becomes the builder's. */
    private JsonElement buildEngine(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        int number = number(data, "number");
        JsonObject engine = new JsonObject();
        synchronized (server) {
            if (number < 1 || number > SLOTS) throw new Failure(BackendServer.REFUSED, "No such engine slot.");
            fill(engine, data);
            JsonObject land = landAt(data);
            if (land == null) {
                server.addLand(user.id, data.get("latitude").getAsDouble(), data.get("longitude").getAsDouble());
                land = server.lands.get(server.lands.size() - 1);
            }
            for (JsonElement other : engines(land)) {
                if (number(other.getAsJsonObject(), "number") == number) throw new Failure(BackendServer.REFUSED, "This slot has an engine.");
            }
            engine.addProperty("landDefenseId", ++lastEngineId);
            engine.add("userLandId", land.get("userLandId"));
            engine.addProperty("userId", Long.parseLong(user.id));
            engine.add("userName", user.info.get("userName"));
            engine.add("avatar", user.info.get("avatar"));
            engine.addProperty("number", number);
            engines(land).add(engine);
            settle(land);
            return detail(land);
        }
    }

    /** The player's own engine refilled (crystals and fuel). */
    private JsonElement updateEngine(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        synchronized (server) {
            JsonObject[] found = engine(data);
            if (!found[0].get("userId").getAsString().equals(user.id)) throw new Failure(BackendServer.REFUSED, "This is not your engine.");
            fill(found[0], data);
            return detail(found[1]);
        }
    }

    /** Another's engine attacked: it loses the energy of the bombs used; an engine with none left is destroyed. */
    private JsonElement attackEngine(Call call) throws Failure {
        call.user();
        JsonObject data = call.data();
        synchronized (server) {
            JsonObject[] found = engine(data);
            int energy = Math.max(0, number(found[0], "energyValue") - Math.max(0, number(data, "energyValue")));
            found[0].addProperty("energyValue", energy);
            if (energy == 0) engines(found[1]).remove(found[0]);
            settle(found[1]);
            return detail(found[1]);
        }
    }

    /** The kinds of building, each with what its first level costs and yields. */
    private JsonElement buildingList(Call call) throws Failure {
        call.user();
        JsonArray list = new JsonArray();
        for (JsonElement kind : buildings) {
            JsonObject category = kind.getAsJsonObject();
            JsonObject first = category.getAsJsonArray("levels").get(0).getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[] {"buildingCategoryId", "categoryName", "cateImage", "description"}) item.add(key, category.get(key));
            item.add("price", first.get("price"));
            item.add("income", first.get("income"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("buildingCategory", list);
        return data;
    }

    /** A building of the kind at the level, with what the next level would be (price -1 at the top). */
    private static JsonObject building(JsonObject category, int level, int landBuildingId) {
        JsonArray levels = category.getAsJsonArray("levels");
        JsonObject building = new JsonObject();
        building.addProperty("landBuildingId", landBuildingId);
        building.add("buildingCategoryId", category.get("buildingCategoryId"));
        building.add("buildingName", levels.get(level - 1).getAsJsonObject().get("buildingName"));
        building.addProperty("buildingLevel", level);
        building.add("image", category.get("cateImage"));
        for (String key : new String[] {"materialId", "materialName", "materialImage", "stealPercentage"}) building.add(key, category.get(key));
        if (level < levels.size()) {
            JsonObject next = levels.get(level).getAsJsonObject();
            building.add("price", next.get("price"));
            building.add("nextName", next.get("buildingName"));
            building.add("nextDescription", next.get("description"));
            building.add("nextIncome", next.get("income"));
        } else {
            building.addProperty("price", -1);
        }
        return building;
    }

    private JsonObject category(int buildingCategoryId) throws Failure {
        for (JsonElement kind : buildings) {
            if (number(kind.getAsJsonObject(), "buildingCategoryId") == buildingCategoryId) return kind.getAsJsonObject();
        }
        throw new Failure(BackendServer.REFUSED, "No such kind of building.");
    }

    private static void pay(User user, int price) throws Failure {
        if (user.materials.getOrDefault(8, 0) < price) throw new Failure(BackendServer.REFUSED, "Not enough coins.");
    }

    /** A building put on the player's land, or (change) the building there replaced by another kind; the app pays its coins. */
    private JsonElement build(Call call, boolean change) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        synchronized (server) {
            JsonObject land = land(number(data, "userLandId"));
            if (!land.get("userId").getAsString().equals(user.id)) throw new Failure(BackendServer.REFUSED, "This is not your land.");
            JsonObject old = building(land);
            if (!change && old != null) throw new Failure(BackendServer.REFUSED, "This land has a building.");
            if (change && old == null) throw new Failure(BackendServer.REFUSED, "This land has no building to change.");
            JsonObject category = category(number(data, "buildingCategoryId"));
            if (change && number(old, "buildingCategoryId") == number(category, "buildingCategoryId")) {
                throw new Failure(BackendServer.REFUSED, "The building is of this kind.");
            }
            pay(user, number(category.getAsJsonArray("levels").get(0).getAsJsonObject(), "price"));
            JsonObject building = building(category, 1, old != null ? number(old, "landBuildingId") : ++lastBuildingId);
            land.add("userBuildingInfo", building);
            return building;
        }
    }

    /** The player's building raised a level; the app pays its price. */
    private JsonElement upgrade(Call call) throws Failure {
        User user = call.user();
        int id = number(call.data(), "landBuildingId");
        synchronized (server) {
            for (JsonObject land : server.lands) {
                JsonObject old = building(land);
                if (old == null || number(old, "landBuildingId") != id) continue;
                if (!land.get("userId").getAsString().equals(user.id)) throw new Failure(BackendServer.REFUSED, "This is not your land.");
                if (number(old, "price") < 0) throw new Failure(BackendServer.REFUSED, "The building is at its top level.");
                pay(user, number(old, "price"));
                JsonObject building = building(category(number(old, "buildingCategoryId")), number(old, "buildingLevel") + 1, id);
                land.add("userBuildingInfo", building);
                return building;
            }
        }
        throw new Failure(BackendServer.REFUSED, "No such building.");
    }

    // ---- notes ----

    /** The notes between the user and fromUserId, newest first; with a messageId, only those before it (the next page). */
    private JsonElement noteList(Call call) throws Failure {
        JsonObject page = server.endpoints.get("api/get_note_messages").answer(call).getAsJsonObject();
        String before = call.text("messageId");
        if (before != null) {
            JsonArray earlier = new JsonArray();
            for (JsonElement note : page.getAsJsonArray("data")) {
                if (Integer.parseInt(note.getAsJsonObject().get("messageId").getAsString()) < Integer.parseInt(before)) earlier.add(note);
            }
            page.add("data", earlier);
        }
        return page;
    }
}
