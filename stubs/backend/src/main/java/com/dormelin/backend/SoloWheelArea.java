/*
 * Part of the backend stand-in (see BackendServer): the SOLOWHEEL screens' requests. The mileage
 * ranking by car type (solowheel_rank) of the cars identified for it (solowheel_identify), the car
 * types the ranking offers (solowheel_car_types), the routes the events map shows
 * (url_solowheel_routes: the users' finished routes, from RouteArea's one store, each at its start),
 * and a plain page standing in for the web shop. Cars, their owners and mileage stay in
 * BackendServer's one car store; the car types come from addCarType.
 */
package com.dormelin.backend;

import com.dormelin.backend.BackendServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class SoloWheelArea {
    private final BackendServer server;
    /** The car types the ranking is kept for: carType (a code) and carName. */
    private final List<JsonObject> carTypes = new ArrayList<>();

    SoloWheelArea(BackendServer server) {
        this.server = server;
        // The maker's web shop can't be had: a plain page stands in for it; nothing is sold.
        server.addPage("shop", "text/html; charset=utf-8",
                "<!DOCTYPE html><html><body><h1>Shop</h1><p>Nothing is sold here.</p></body></html>".getBytes(StandardCharsets.UTF_8));
        server.endpoints.put("api/solowheel_car_types", call -> {
            synchronized (server) {
                JsonArray list = new JsonArray();
                carTypes.forEach(list::add);
                return list;
            }
        });
        server.endpoints.put("api/solowheel_rank", this::rank);
        server.endpoints.put("api/solowheel_identify", this::identify);
        server.endpoints.put("api/url_solowheel_routes", call -> {
            JsonArray list = new JsonArray();
            synchronized (server) {
                for (JsonObject route : server.routes.routes.values()) {
                    if (!route.has("finished")) continue;
                    JsonObject start = new JsonParser().parse(route.get("routeGps").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("routeId", Integer.parseInt(route.get("routeId").getAsString()));
                    item.addProperty("latitude", start.get("latitude").getAsString());
                    item.addProperty("longitude", start.get("longitude").getAsString());
                    list.add(item);
                }
            }
            return list;
        });
    }

    /** Offers a car type in the ranking (the operator's list of models). */
    public void addCarType(int carType, String carName) {
        JsonObject type = new JsonObject();
        type.addProperty("carType", carType);
        type.addProperty("carName", carName);
        synchronized (server) {
            carTypes.add(type);
        }
    }

    /** Enters a bound car in the ranking of its type: refused for an empty or unknown serial number, or another type. */
    private JsonElement identify(BackendServer.Call call) throws Failure {
        String sn = call.text("sn");
        String carType = call.text("carType");
        if (sn == null || sn.trim().isEmpty()) throw new Failure(BackendServer.REFUSED, "no serial number");
        synchronized (server) {
            JsonObject car = server.carsBySn.get(sn.trim());
            if (car == null) throw new Failure(BackendServer.REFUSED, "no such car: bind it first");
            if (!String.valueOf(carType).equals(car.get("carType").getAsString())) {
                throw new Failure(BackendServer.REFUSED, "the car is of another type");
            }
            car.addProperty("identified", true);
        }
        return new JsonObject();
    }

    /**
     * The identified cars of the type, most mileage first (mileageTotal, as the car statistics keep
     * it): all of them, and those of the user whose token came with the request.
     */
    private JsonElement rank(BackendServer.Call call) throws Failure {
        String carType = call.text("carType");
        BackendServer.User user = server.userOf(call.form.get("token"));
        List<JsonObject> cars = new ArrayList<>();
        JsonArray all = new JsonArray();
        JsonArray mine = new JsonArray();
        synchronized (server) {
            for (JsonObject car : server.carsBySn.values()) {
                if (car.has("identified") && car.get("carType").getAsString().equals(carType)) cars.add(car);
            }
            cars.sort((a, b) -> Double.compare(mileage(b), mileage(a)));
            for (int i = 0; i < cars.size(); i++) {
                JsonObject car = cars.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("mileageRanking", i + 1);
                item.add("userName", server.users.get(car.get("userId").getAsString()).info.get("userName"));
                item.addProperty("mileageTotal", mileage(car));
                all.add(item);
                if (user != null && user.id.equals(car.get("userId").getAsString())) mine.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("carRankingList", all);
        data.add("myCarRankingList", mine);
        return data;
    }

    private static double mileage(JsonObject car) {
        return car.has("mileageTotal") ? car.get("mileageTotal").getAsDouble() : 0;
    }
}
