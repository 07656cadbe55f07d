package com.dormelin.backend;

import com.dormelin.util.TokenEncoder;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/** Tests: what another user does on the stand-in, as that user's app would ask it (the endpoint, the user's session, the data). */
public final class AsUser {
    public static JsonElement call(BackendServer server, String userId, String path, String data) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("token", TokenEncoder.encode(server.newSession(userId) + "@test"));
        form.put("data", data);
        return server.endpoints.get(path).answer(server.new Call(form));
    }
}
