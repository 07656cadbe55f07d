/*
 * Serves a fixed reply body from a local HttpServer, posts a form to it with HttpUtils.postForm,
 * and records the callback methods that run in the shared calls buffer. JsonResponseCallback must
 * send a JSON reply to onSuccess and anything else to onError. NetworkCallback must get the
 * envelope's code and message on success, and onFinish after both success and failure. The buffer
 * is compared as one ordered string, so each post waits for its callback before the next post
 * starts.
 */
package com.dormelin.util.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import okhttp3.Request;
import com.dormelin.JavaBean.NodeMessage;
import com.dormelin.util.HttpUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class JsonResponseCallbackTest {
    /**
     * Shared by every post in a test: its length tells the wait loop that a callback has written
     * something.
     */
    private final StringBuilder calls = new StringBuilder();

    private void post(String body) throws Exception {
        post(body, new JsonResponseCallback() {
            @Override
            public void onError(Request request, Exception e) {
                calls.append("error;");
            }

            @Override
            public void onSuccess(JSONObject response) {
                calls.append(response.optString("code")).append(';');
            }
        });
    }

    private void post(String body, com.zhy.http.okhttp.callback.Callback callback) throws Exception {
        // Port 0 picks a free port; each post gets its own server, which is stopped once the wait
        // ends.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        RequestParams params = new RequestParams();
        params.put("data", "{}");
        // This is the length before the request, so the loop stops at the first text any callback
        // appends.
        int before = calls.length();
        HttpUtils.postForm("http://127.0.0.1:" + server.getAddress().getPort() + "/", params, callback);
        long end = System.currentTimeMillis() + 5000;
        // The loop waits at most 5 seconds, idling the main looper on each pass so that callbacks
        // posted there get to run.
        while (calls.length() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.stop(0);
    }

    @Test
    public void aJsonReplyGoesToOnSuccessAndAnythingElseToOnError() throws Exception {
        post("{\"code\":\"N00000\",\"message\":\"ok\"}");
        post("<html>busy</html>");
        // N00000 comes from the JSON reply's code field, then error comes from the HTML body.
        assertEquals("N00000;error;", calls.toString());
    }

    @Test
    public void aNetworkCallbackGetsEveryReplyWithItsMessageAndFinishesAfterAFailureToo() throws Exception {
        // A local class, so each post uses a fresh instance that writes into the same buffer.
        class Recorder extends NetworkCallback {
            Recorder() {
                super(null);
            }

            @Override
            public void onSuccess(String response, NodeMessage message) {
                calls.append(message.code).append(':').append(message.message).append(';');
            }

            @Override
            public void onFailure() {
                calls.append("failure;");
            }

            @Override
            public void onFinish() {
                calls.append("finish;");
            }
        }
        post("{\"code\":\"E01000\",\"message\":\"taken\"}", new Recorder());
        post("busy", new Recorder());
        // An E01000 envelope still reaches onSuccess with its message, the non-JSON body reaches
        // onFailure, and onFinish follows each of them.
        assertEquals("E01000:taken;finish;failure;finish;", calls.toString());
    }
}
