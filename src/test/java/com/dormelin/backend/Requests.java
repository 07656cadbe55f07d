package com.dormelin.backend;

import com.google.gson.JsonObject;

/** Tests: what the stand-in keeps. */
public final class Requests {
    /** The position a user last reported, or null. */
    public static JsonObject positionOf(BackendServer server, String userId) {
        synchronized (server) {
            return server.routes.positions.get(userId);
        }
    }
}
