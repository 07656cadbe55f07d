package com.dormelin.backend;

import static org.junit.Assert.assertEquals;

import com.dormelin.util.TokenEncoder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Nothing the app sends makes a purchase; only the server's own grant does. */
public class BackendPurchaseTest {
    /**
     * setDoOutput makes the request a POST with a URL-encoded form body; the reply must parse as a
     * JSON object, or the cast throws.
     */
    private static JsonObject post(BackendServer server, String path, String token, String data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("token=" + URLEncoder.encode(token, "UTF-8") + "&data=" + URLEncoder.encode(data, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /**
     * Reads "available" from the first entry of the reply's data array, for car type L8 with
     * serial A1.
     */
    private static int available(BackendServer server, String token) throws Exception {
        JsonObject reply = post(server, "getCurrentCarFeatureList", token, "{\"carType\":\"L8\",\"sn\":\"A1\"}");
        return reply.getAsJsonArray("data").get(0).getAsJsonObject().get("available").getAsInt();
    }

    @Test
    public void purchasesAreRefusedUntilGranted() throws Exception {
        BackendServer server = new BackendServer().start(0);
        try {
            String ann = server.addUser("ann@example.com", "secret1");
            // The token has the same form the app's session token takes: the session encoded
            // together with an "@" suffix.
            String token = TokenEncoder.encode(server.newSession(ann) + "@device");
            // Each pair is an endpoint path and its data; all three must be refused.
            for (String[] buy : new String[][] {{"api/carFeatureBuy", "{\"carFeatureId\":\"1\"}"},
                    {"api/exchangeItemBuy", "{\"exchangeItemId\":\"1\"}"}, {"api/recharge_card", "{\"cardNumber\":\"1\"}"}}) {
                assertEquals("E01000", post(server, buy[0], token, buy[1]).get("code").getAsString());
            }
            // The refused purchases granted nothing.
            assertEquals(0, available(server, token));
            // Only the server's own grant turns feature 1 on for this user.
            server.grantCarFeature(ann, 1);
            assertEquals(1, available(server, token));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
