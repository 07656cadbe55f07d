package com.dormelin;

import com.dormelin.backend.BackendServer;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.TokenEncoder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** A request to the backend stand-in, posted as the app posts it (token and JSON data); the reply's text. */
public final class BackendRequest {
    /** What another user does: a session of its own for that user. */
    public static String post(BackendServer server, String userId, String path, String json) throws IOException {
        return post(server.baseUrl() + path, TokenEncoder.encode(server.newSession(userId) + "@" + DeviceInfo.getDeviceId()), json);
    }

    /** The signed-in app user's own request (the app's server address and token). */
    public static String post(String path, String json) throws IOException {
        return post(ApiUrls.serverUrl + path, AppConfig.getToken(), json);
    }

    private static String post(String url, String token, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("token=" + URLEncoder.encode(token, StandardCharsets.UTF_8) + "&data="
                + URLEncoder.encode(json, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
