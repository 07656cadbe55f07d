package com.dormelin;

import com.dormelin.backend.BackendServer;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.TokenEncoder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** What another user does on the backend stand-in, posted as the app posts it (token and JSON data). */
public final class BackendRequest {
    public static String post(BackendServer server, String userId, String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        String token = TokenEncoder.encode(server.newSession(userId) + "@" + DeviceInfo.getDeviceId());
        connection.getOutputStream().write(("token=" + URLEncoder.encode(token, StandardCharsets.UTF_8) + "&data="
                + URLEncoder.encode(json, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
