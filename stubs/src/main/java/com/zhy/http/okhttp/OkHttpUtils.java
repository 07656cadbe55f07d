// Stand-in for zhy okhttputils' OkHttpUtils: posts forms over the served okhttp 3 and hands the
// result to the caller's Callback on the main thread; requests can be cancelled by tag.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * The library returns its shared OkHttpClient itself; this stub returns a wrapper whose only
     * setting is the connect timeout.
     */
    public Client getOkHttpClient() {
        return new Client();
    }

    /** The shared client's settings, as the app's callers set them. */
    public final class Client {
        /** The connect timeout, as okhttp 2's OkHttpClient.setConnectTimeout sets it. */
        public void setConnectTimeout(long timeout, TimeUnit unit) {
            // Builds a new shared client with the timeout instead of changing the client in place
            // as okhttp 2's setter does, so calls already started keep the old client.
            client = client.newBuilder().connectTimeout(timeout, unit).build();
        }
    }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** Sends the request; a cancelled call reports nothing. */
    public void execute(final Request request, final Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) fail(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final Object result = callback.parseNetworkResponse(response);
                    if (call.isCanceled()) return;
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    if (!call.isCanceled()) fail(request, e, callback);
                } finally {
                    response.body().close();
                }
            }
        });
    }

    private void fail(final Request request, final Exception e, final Callback callback) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
