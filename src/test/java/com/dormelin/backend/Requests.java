package com.dormelin.backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tests: the requests the app sends to a path another area serves (each one's data, answered with nothing), and what the stand-in keeps. */
public final class Requests {
    public static List<String> capture(BackendServer server, String path) {
        List<String> seen = new CopyOnWriteArrayList<>();
        server.endpoints.put(path, call -> {
            seen.add(String.valueOf(call.form.get("data")));
            return new JsonObject();
        });
        return seen;
    }

    /** The position a user last reported, or null. */
    public static JsonObject positionOf(BackendServer server, String userId) {
        synchronized (server) {
            return server.routes.positions.get(userId);
        }
    }
}
