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
    private final BackendServer server;
    /** The game's materials (game.json), each with its price when the store sells it (isBuy 1). */
    private final JsonArray materials;

    GameManorArea(BackendServer server) {
        this.server = server;
        materials = read("game.json").getAsJsonArray("materials");
        server.endpoints.put("api/store_materials", this::store);
        server.endpoints.put("api/experience_rank", call -> ranking(false));
        server.endpoints.put("api/land_rank", call -> ranking(true));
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

    /** What the user holds of each material (a copy). */
    public Map<Integer, Integer> stock(String userId) {
        synchronized (server) {
            return new HashMap<>(server.users.get(userId).materials);
        }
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
}
