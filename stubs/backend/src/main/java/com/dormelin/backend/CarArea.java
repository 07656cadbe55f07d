/*
 * The backend stand-in's vehicle requests (part of BackendServer, which can't be had here): the
 * firmware check (updateFirmware, for cars and the robot, answered from a firmware store per car
 * type that only the operator fills, addFirmware), and the car page's uploads of ride statistics
 * (addCarStatistics) and the phone's position batches (addBatchPhoneGPS), kept per serial number.
 */
package com.dormelin.backend;

import com.dormelin.backend.BackendServer.Call;
import com.dormelin.backend.BackendServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CarArea {
    private final BackendServer server;
    /** The newest firmware per firmwareType (a car type, 255 the robot): versionCode, url, description. */
    final Map<String, JsonObject> firmware = new HashMap<>();
    /** What the car page sent per sn: its ride statistics (mileageTotal, userId, createTime), oldest first. */
    final Map<String, List<JsonObject>> statistics = new HashMap<>();
    /** The phone's fixes sent per sn, oldest first, each as the app sent it. */
    final Map<String, List<JsonObject>> positions = new HashMap<>();

    CarArea(BackendServer server) {
        this.server = server;
        server.endpoints.put("updateFirmware", this::updateFirmware);
        server.endpoints.put("addCarStatistics", this::addCarStatistics);
        server.endpoints.put("addBatchPhoneGPS", this::addBatchPhoneGPS);
    }

    /** Offers a firmware for a car type (or 255, the robot): what only the operator makes. */
    public void addFirmware(String firmwareType, String versionCode, String url, String description) {
        JsonObject item = new JsonObject();
        item.addProperty("firmwareType", firmwareType);
        item.addProperty("versionCode", versionCode);
        item.addProperty("url", url);
        item.addProperty("description", description);
        synchronized (server) {
            firmware.put(firmwareType, item);
        }
    }

    /** The ride statistics kept for a car (copies), oldest first. */
    public List<JsonObject> statistics(String sn) {
        synchronized (server) {
            return new ArrayList<>(statistics.getOrDefault(sn, new ArrayList<>()));
        }
    }

    /** The phone's fixes kept for a car, oldest first. */
    public List<JsonObject> positions(String sn) {
        synchronized (server) {
            return new ArrayList<>(positions.getOrDefault(sn, new ArrayList<>()));
        }
    }

    private JsonElement updateFirmware(Call call) throws Failure {
        String type = call.text("firmwareType");
        synchronized (server) {
            JsonObject item = firmware.get(type);
            if (item == null) throw new Failure(BackendServer.REFUSED, "no firmware for this car type");
            return item.deepCopy();
        }
    }

    private JsonElement addCarStatistics(Call call) throws Failure {
        BackendServer.User user = call.user();
        String sn = sn(call);
        JsonObject record = new JsonObject();
        record.addProperty("userId", user.id);
        record.add("mileageTotal", call.data().get("mileageTotal"));
        record.addProperty("createTime", BackendServer.now());
        synchronized (server) {
            statistics.computeIfAbsent(sn, k -> new ArrayList<>()).add(record);
            // The bound car's latest mileage, which the wheel ranking (SoloWheelArea) reads.
            JsonObject car = server.carsBySn.get(sn);
            if (car != null) car.add("mileageTotal", record.get("mileageTotal"));
        }
        return new JsonObject();
    }

    /** "gps" is the list of fixes as JSON text (the app sends it so). */
    private JsonElement addBatchPhoneGPS(Call call) throws Failure {
        call.user();
        String sn = sn(call);
        JsonArray fixes;
        try {
            fixes = new JsonParser().parse(String.valueOf(call.text("gps"))).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Failure(BackendServer.REFUSED, "gps is not a list of fixes");
        }
        synchronized (server) {
            List<JsonObject> kept = positions.computeIfAbsent(sn, k -> new ArrayList<>());
            for (JsonElement fix : fixes) kept.add(fix.getAsJsonObject());
        }
        return new JsonObject();
    }

    private static String sn(Call call) throws Failure {
        String sn = call.text("sn");
        if (sn == null || sn.isEmpty()) throw new Failure(BackendServer.REFUSED, "no serial number");
        return sn;
    }
}
