/*
 * The backend stand-in's routes and positions (README, "Backend"): the rides that users upload,
 * their finishing details (name, places, ratings, cover, pictures), likes and the recommended list
 * of finished routes; and the positions users report (nearbyUsers, also the Play and Google maps'
 * reports, and the game's game_report_location), answered with the riders around them. Held in memory, answered in the shapes the
 * app's route and nearby screens parse.
 */
package com.dormelin.backend;

import com.dormelin.backend.BackendServer.Call;
import com.dormelin.backend.BackendServer.Failure;
import com.dormelin.backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RouteArea {
    /** How far around a reported position other riders count as nearby, in metres. */
    static final double NEARBY_METERS = 10000;
    static final int PAGE_SIZE = 10;
    private static final String[] FINISH_FIELDS = {"routeName", "startAddress", "endAddress", "startBusInfo",
            "endBusInfo", "startMetroInfo", "endMetroInfo", "requireMileage", "description", "beautyCoefficient",
            "difficutyCoefficient"};

    private final BackendServer server;
    /** Uploaded routes by routeId, oldest first, with the RoutesInfo fields and "finished" once submitted. */
    final Map<String, JsonObject> routes = new LinkedHashMap<>();
    /** The users who like each route. */
    final Map<String, Set<String>> likes = new HashMap<>();
    /** Each user's last reported position: latitude, longitude, lastTime. */
    final Map<String, JsonObject> positions = new HashMap<>();
    private int lastRouteId;
    private int lastPictureId;

    RouteArea(BackendServer server) {
        this.server = server;
        server.endpoints.put("api/route_upload", this::upload);
        server.endpoints.put("api/route_info", this::info);
        server.endpoints.put("api/getRouteInfo", this::info);
        server.endpoints.put("api/route_edit", call -> edit(call, false));
        server.endpoints.put("api/route_finish", call -> edit(call, true));
        server.endpoints.put("api/route_cover_upload", call -> picture(call, "cover"));
        server.endpoints.put("api/route_picture_upload", call -> picture(call, "picture"));
        server.endpoints.put("api/route_picture_delete", this::deletePicture);
        server.endpoints.put("api/routes_list", this::list);
        server.endpoints.put("api/like_route", call -> like(call, true));
        server.endpoints.put("api/unlike_route", call -> like(call, false));
        server.endpoints.put("api/nearbyUsers", this::nearby);
    }


    /** Keeps a recorded ride (RouteData) as the user's new route and hands back its routeId. */
    private JsonElement upload(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        if (call.text("routeGps") == null || call.text("routeGps").isEmpty()) throw new Failure(BackendServer.REFUSED, "no route");
        JsonObject reply = new JsonObject();
        synchronized (server) {
            JsonObject route = new JsonObject();
            String routeId = String.valueOf(++lastRouteId);
            route.addProperty("routeId", routeId);
            route.addProperty("userId", user.id);
            route.addProperty("routeName", "");
            route.addProperty("recordTime", BackendServer.now("yyyy-MM-dd HH:mm"));
            for (String key : new String[] {"routeGps", "averageSpeed", "mapImage", "country", "province", "city"}) {
                if (data.has(key)) route.add(key, data.get(key));
            }
            route.addProperty("rideTime", data.has("rideTime") ? data.get("rideTime").getAsString() : "0");
            route.addProperty("routeLength", data.has("routeLength") ? data.get("routeLength").getAsDouble() : 0);
            route.addProperty("cover", "");
            route.add("pictureList", new JsonArray());
            routes.put(routeId, route);
            reply.addProperty("routeId", routeId);
        }
        return reply;
    }

    private JsonObject route(Call call) throws Failure {
        JsonObject route = routes.get(String.valueOf(call.text("routeId")));
        if (route == null) throw new Failure(BackendServer.REFUSED, "no such route");
        return route;
    }

    private JsonObject ownRoute(Call call, User user) throws Failure {
        JsonObject route = route(call);
        if (!route.get("userId").getAsString().equals(user.id)) throw new Failure(BackendServer.REFUSED, "not your route");
        return route;
    }

    /** A route as RoutesInfo reads it, for this user: its author, likes and the user's clubs (to ride it with). */
    private JsonObject view(JsonObject route, User user) {
        JsonObject item = route.deepCopy();
        User author = server.users.get(route.get("userId").getAsString());
        item.add("userName", author.info.get("userName"));
        item.add("avatar", author.info.get("avatar"));
        Set<String> liking = likes.getOrDefault(route.get("routeId").getAsString(), new LinkedHashSet<>());
        item.addProperty("likeCount", liking.size());
        item.addProperty("isLike", liking.contains(user.id) ? 1 : 0);
        item.add("clubList", server.clubs.clubsOf(user.id));
        return item;
    }

    private JsonElement info(Call call) throws Failure {
        User user = call.user();
        synchronized (server) {
            return view(route(call), user);
        }
    }

    /** route_edit keeps a new name; route_finish keeps all the finishing fields and lists the route. */
    private JsonElement edit(Call call, boolean finish) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        String name = call.text("routeName");
        if (name == null || name.trim().isEmpty()) throw new Failure(BackendServer.REFUSED, "the route needs a name");
        synchronized (server) {
            JsonObject route = ownRoute(call, user);
            for (String key : finish ? FINISH_FIELDS : new String[] {"routeName"}) {
                if (data.has(key)) route.add(key, data.get(key));
            }
            if (finish) route.addProperty("finished", true);
        }
        return new JsonObject();
    }

    /** Keeps an uploaded cover (its address becomes the route's cover) or a new picture (its id is the answer). */
    private JsonElement picture(Call call, String field) throws Failure {
        User user = call.user();
        byte[] file = call.files.get(field);
        if (file == null || file.length == 0) throw new Failure(BackendServer.REFUSED, "no picture");
        synchronized (server) {
            JsonObject route = ownRoute(call, user);
            String pictureId = "P" + ++lastPictureId;
            String path = "files/routes/" + route.get("routeId").getAsString() + "/" + pictureId + ".jpg";
            server.addPage(path, "image/jpeg", file);
            String url = server.baseUrl() + path;
            if (field.equals("cover")) {
                route.addProperty("cover", url);
                return new JsonPrimitive(url);
            }
            JsonObject picture = new JsonObject();
            picture.addProperty("routePictureId", pictureId);
            picture.addProperty("url", url);
            picture.addProperty("thumbImage", url);
            picture.addProperty("width", 200);
            picture.addProperty("height", 200);
            route.getAsJsonArray("pictureList").add(picture);
            return new JsonPrimitive(pictureId);
        }
    }

    private JsonElement deletePicture(Call call) throws Failure {
        User user = call.user();
        String pictureId = String.valueOf(call.text("routePictureId"));
        synchronized (server) {
            for (JsonObject route : routes.values()) {
                JsonArray pictures = route.getAsJsonArray("pictureList");
                for (int i = 0; i < pictures.size(); i++) {
                    if (!pictures.get(i).getAsJsonObject().get("routePictureId").getAsString().equals(pictureId)) continue;
                    if (!route.get("userId").getAsString().equals(user.id)) throw new Failure(BackendServer.REFUSED, "not your route");
                    pictures.remove(i);
                    return new JsonObject();
                }
            }
        }
        throw new Failure(BackendServer.REFUSED, "no such picture");
    }

    /** The recommended routes: the finished ones, newest first, a page at a time. */
    private JsonElement list(Call call) throws Failure {
        User user = call.user();
        String page = call.text("pageIndex");
        int pageIndex = page == null ? 1 : Integer.parseInt(page);
        JsonArray list = new JsonArray();
        synchronized (server) {
            List<JsonObject> finished = new ArrayList<>();
            for (JsonObject route : routes.values()) {
                if (route.has("finished")) finished.add(0, route);
            }
            for (int i = (pageIndex - 1) * PAGE_SIZE; i < Math.min(finished.size(), pageIndex * PAGE_SIZE); i++) {
                list.add(view(finished.get(i), user));
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private JsonElement like(Call call, boolean like) throws Failure {
        User user = call.user();
        synchronized (server) {
            String routeId = route(call).get("routeId").getAsString();
            Set<String> liking = likes.computeIfAbsent(routeId, k -> new LinkedHashSet<>());
            if (like) liking.add(user.id);
            else liking.remove(user.id);
        }
        return new JsonObject();
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6378137.0 * Math.asin(Math.sqrt(a));
    }

    /** Keeps the user's reported position and answers the other riders near it, nearest first. */
    private JsonElement nearby(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        if (!data.has("latitude") || !data.has("longitude")) throw new Failure(BackendServer.REFUSED, "no position");
        double latitude = data.get("latitude").getAsDouble();
        double longitude = data.get("longitude").getAsDouble();
        List<JsonObject> near = new ArrayList<>();
        synchronized (server) {
            reportPosition(user.id, latitude, longitude);
            for (Map.Entry<String, JsonObject> e : positions.entrySet()) {
                if (e.getKey().equals(user.id)) continue;
                JsonObject position = e.getValue();
                double meters = distance(latitude, longitude, position.get("latitude").getAsDouble(),
                        position.get("longitude").getAsDouble());
                if (meters > NEARBY_METERS) continue;
                JsonObject rider = position.deepCopy();
                JsonObject info = server.users.get(e.getKey()).info;
                rider.addProperty("userId", e.getKey());
                for (String key : new String[] {"userName", "avatar", "userType", "age", "sex"}) {
                    if (info.has(key)) rider.add(key, info.get(key));
                }
                rider.addProperty("distance", String.valueOf(Math.round(meters)));
                near.add(rider);
            }
        }
        near.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
        JsonArray list = new JsonArray();
        near.forEach(list::add);
        return list;
    }

    /** What the server keeps of a route (a copy), null for an unknown one. */
    public JsonObject route(String routeId) {
        synchronized (server) {
            JsonObject route = routes.get(routeId);
            return route == null ? null : route.deepCopy();
        }
    }

    /** A user's position as the user reports it (the app's nearbyUsers and game_report_location requests do this). */
    public void reportPosition(String userId, double latitude, double longitude) {
        synchronized (server) {
            JsonObject position = new JsonObject();
            position.addProperty("latitude", latitude);
            position.addProperty("longitude", longitude);
            position.addProperty("lastTime", BackendServer.now());
            positions.put(userId, position);
        }
    }
}
