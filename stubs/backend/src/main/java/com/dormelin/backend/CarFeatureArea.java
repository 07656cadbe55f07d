/*
 * Part of the backend stand-in (see BackendServer): the car features' requests. Bright lights
 * (get_light_list, get_light_info, save_light, update_light_name, delete_light): the operator's
 * official lights (addOfficialLight) and the lights each user saves, by car type. Music: the names
 * of a car type's tracks (music_list, from addTrack) and the operator's albums (music_package_list,
 * 30 a page, from addMusicAlbum, whose file is served as it is under music/). The routes each user
 * paints (saveHandDraw, handDrawList, updateHandDraw, deleteHandDraw) and the actions each user
 * records (addAction, actionList, actionItem), with their pictures served under handdraw/ and action/.
 */
package com.dormelin.backend;

import com.dormelin.backend.BackendServer.Call;
import com.dormelin.backend.BackendServer.Failure;
import com.dormelin.backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class CarFeatureArea {
    private final BackendServer server;
    /** Lights: carLightId, carType, lightName, lightData (the frames as JSON text), userId (none for official ones). */
    private final List<JsonObject> lights = new ArrayList<>();
    /** The last id given to a light, a route or an action. */
    private int lastId;
    /** Track names by car type: carMusicId, musicNumber, description. */
    private final List<JsonObject> tracks = new ArrayList<>();
    /** Music albums: carMusicPackageId, carType, musicName, description, image, url, price, isPurchased. */
    private final List<JsonObject> albums = new ArrayList<>();
    /** Painted routes: handDrawId, userId, drawName, carType, drawCommand, image, createTime. */
    private final List<JsonObject> drawings = new ArrayList<>();
    /** Recorded actions: carActionId, userId, actionName, carType, carId, action, timespan, runTime, distance, actionImage, createTime. */
    private final List<JsonObject> actions = new ArrayList<>();

    CarFeatureArea(BackendServer server) {
        this.server = server;
        server.endpoints.put("api/get_light_list", this::lightList);
        server.endpoints.put("api/get_light_info", call -> light(call, false).deepCopy());
        server.endpoints.put("api/save_light", this::saveLight);
        server.endpoints.put("api/update_light_name", call -> {
            JsonObject light = light(call, true);
            String name = name(call, "lightName");
            synchronized (server) {
                light.addProperty("lightName", name);
            }
            return new JsonObject();
        });
        server.endpoints.put("api/music_list", call -> {
            call.user();
            return ofType(tracks, call.text("carType"), 0, Integer.MAX_VALUE);
        });
        server.endpoints.put("api/music_package_list", call -> {
            call.user();
            String page = call.text("pageIndex");
            JsonObject data = new JsonObject();
            data.add("data", ofType(albums, call.text("carType"), page == null ? 0 : 30 * (Integer.parseInt(page) - 1), 30));
            return data;
        });
        server.endpoints.put("api/saveHandDraw", call -> keep(call, drawings, "handDrawId", "handdraw", "image",
                "drawCommand", "drawName", "carType", "drawCommand"));
        server.endpoints.put("api/handDrawList", call -> own(call, drawings));
        server.endpoints.put("api/updateHandDraw", call -> {
            JsonObject drawing = own(call, drawings, "handDrawId");
            String name = name(call, "drawName");
            synchronized (server) {
                drawing.addProperty("drawName", name);
            }
            return new JsonObject();
        });
        server.endpoints.put("api/deleteHandDraw", call -> {
            JsonObject drawing = own(call, drawings, "handDrawId");
            synchronized (server) {
                drawings.remove(drawing);
            }
            return new JsonObject();
        });
        server.endpoints.put("api/addAction", call -> keep(call, actions, "carActionId", "action", "actionImage",
                "action", "actionName", "carType", "carId", "action", "timespan", "runTime", "distance"));
        server.endpoints.put("api/actionList", call -> own(call, actions));
        server.endpoints.put("api/actionItem", call -> own(call, actions, "carActionId").deepCopy());
        server.endpoints.put("api/delete_light", call -> {
            JsonObject light = light(call, true);
            synchronized (server) {
                lights.remove(light);
            }
            return new JsonObject();
        });
    }

    /** Publishes an official light for a car type: its name and frames as the editors write them; returns its id. */
    public String addOfficialLight(String carType, String lightName, String lightData) {
        synchronized (server) {
            return newLight(null, carType, lightName, lightData).get("carLightId").getAsString();
        }
    }

    /** Names a track of the car type's sound (the operator's list). */
    public void addTrack(String carType, int musicNumber, String description) {
        JsonObject track = new JsonObject();
        track.addProperty("carType", carType);
        track.addProperty("carMusicId", String.valueOf(musicNumber));
        track.addProperty("musicNumber", musicNumber);
        track.addProperty("description", description);
        synchronized (server) {
            tracks.add(track);
        }
    }

    /** Publishes a free music album for the car type: its file (the car's sound file, as the operator makes it) is served as it is. */
    public String addMusicAlbum(String carType, String musicName, byte[] file) {
        JsonObject album = new JsonObject();
        synchronized (server) {
            String id = String.valueOf(albums.size() + 1);
            server.addPage("music/" + id + ".rmf", "application/octet-stream", file);
            album.addProperty("carMusicPackageId", id);
            album.addProperty("carType", carType);
            album.addProperty("musicName", musicName);
            album.addProperty("description", musicName);
            album.addProperty("image", server.baseUrl() + "music/" + id + ".png");
            album.addProperty("url", server.baseUrl() + "music/" + id + ".rmf");
            album.addProperty("price", 0);
            album.addProperty("isPurchased", 0);
            albums.add(album);
            return id;
        }
    }

    /**
     * Keeps a user's item (a painted route, a recorded action): the request's fields, of which the
     * first (its name) and the content must not be blank, its picture, served under folder/, and its
     * time; answers its id.
     */
    private JsonElement keep(Call call, List<JsonObject> store, String idKey, String folder, String fileField,
            String content, String... keys) throws Failure {
        User user = call.user();
        name(call, keys[0]);
        name(call, content);
        byte[] picture = call.files.get(fileField);
        if (picture == null) throw new Failure(BackendServer.REFUSED, "no picture");
        JsonObject item = new JsonObject();
        for (String key : keys) item.addProperty(key, call.text(key));
        synchronized (server) {
            String id = String.valueOf(++lastId);
            String path = folder + "/" + id + ".jpg";
            server.addPage(path, "image/jpeg", picture);
            item.addProperty(idKey, id);
            item.addProperty("userId", user.id);
            item.addProperty(fileField, server.baseUrl() + path);
            item.addProperty("createTime", BackendServer.now());
            store.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add(idKey, item.get(idKey));
        return reply;
    }

    /** The user's items of a store, oldest first. */
    private JsonElement own(Call call, List<JsonObject> store) throws Failure {
        User user = call.user();
        JsonArray list = new JsonArray();
        synchronized (server) {
            for (JsonObject item : store) {
                if (item.get("userId").getAsString().equals(user.id)) list.add(item);
            }
        }
        return list;
    }

    /** The user's item the request names by idKey; another user's or an unknown one is refused. */
    private JsonObject own(Call call, List<JsonObject> store, String idKey) throws Failure {
        User user = call.user();
        String id = call.text(idKey);
        synchronized (server) {
            for (JsonObject item : store) {
                if (item.get(idKey).getAsString().equals(id) && item.get("userId").getAsString().equals(user.id)) return item;
            }
        }
        throw new Failure(BackendServer.REFUSED, "no such item");
    }

    /** Up to count items of the car type, from the one at start. */
    private JsonArray ofType(List<JsonObject> items, String carType, int start, int count) {
        JsonArray list = new JsonArray();
        synchronized (server) {
            items.stream().filter(item -> item.get("carType").getAsString().equals(carType)).skip(start).limit(count)
                    .forEach(list::add);
        }
        return list;
    }

    private JsonObject newLight(String userId, String carType, String lightName, String lightData) {
        JsonObject light = new JsonObject();
        light.addProperty("carLightId", String.valueOf(++lastId));
        light.addProperty("carType", carType);
        light.addProperty("lightName", lightName);
        light.addProperty("lightData", lightData);
        if (userId != null) light.addProperty("userId", userId);
        lights.add(light);
        return light;
    }

    /** A field of the request's data that must not be blank. */
    private static String name(Call call, String key) throws Failure {
        String name = call.text(key);
        if (name == null || name.trim().isEmpty()) throw new Failure(BackendServer.REFUSED, "empty " + key);
        return name;
    }

    /** The user's lights (diy) and the official ones (official) of the car type: id and name. */
    private JsonElement lightList(Call call) throws Failure {
        User user = call.user();
        String carType = call.text("carType");
        JsonObject data = new JsonObject();
        data.add("diy", new JsonArray());
        data.add("official", new JsonArray());
        synchronized (server) {
            for (JsonObject light : lights) {
                if (!light.get("carType").getAsString().equals(carType)) continue;
                boolean own = light.has("userId");
                if (own && !light.get("userId").getAsString().equals(user.id)) continue;
                JsonObject item = new JsonObject();
                item.add("carLightId", light.get("carLightId"));
                item.add("lightName", light.get("lightName"));
                data.getAsJsonArray(own ? "diy" : "official").add(item);
            }
        }
        return data;
    }

    /** The light the request names: an official one or the user's own (only the user's own when it is to be changed). */
    private JsonObject light(Call call, boolean own) throws Failure {
        User user = call.user();
        String id = call.text("carLightId");
        synchronized (server) {
            for (JsonObject light : lights) {
                if (!light.get("carLightId").getAsString().equals(id)) continue;
                if (light.has("userId") ? light.get("userId").getAsString().equals(user.id) : !own) return light;
            }
        }
        throw new Failure(BackendServer.REFUSED, "no such light");
    }

    /** Keeps a new light of the user's (or changes the user's own, when carLightId names it) and answers its id. */
    private JsonElement saveLight(Call call) throws Failure {
        User user = call.user();
        String name = name(call, "lightName");
        String lightData = name(call, "lightData");
        JsonObject light = call.text("carLightId") == null ? null : light(call, true);
        synchronized (server) {
            if (light == null) {
                light = newLight(user.id, String.valueOf(call.text("carType")), name, lightData);
            } else {
                light.addProperty("lightName", name);
                light.addProperty("lightData", lightData);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("carLightId", light.get("carLightId"));
        return reply;
    }
}
