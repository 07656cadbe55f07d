package com.dormelin.util.network;

import android.content.Context;

import okhttp3.Request;
import com.dormelin.JavaBean.NodeMessage;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * A request callback that hands on the whole reply body with its code and message. onStart runs
 * when the callback is made, just before the request is sent; onSuccess gets every reply whatever
 * its code; onFailure a failed request or a reply that is not JSON; onFinish runs after either.
 */
public abstract class NetworkCallback extends Callback {
    protected Context context;

    public NetworkCallback(Context context) {
        this.context = context;
        onStart();
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }

    @Override
    public void onResponse(Object response) {
        NodeMessage message = null;
        try {
            message = new Gson().fromJson((String) response, NodeMessage.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (message == null) {
            onFailure();
        } else {
            onSuccess((String) response, message);
        }
        onFinish();
    }

    @Override
    public void onError(Request request, Exception e) {
        onFailure();
        onFinish();
    }

    public void onStart() {
    }

    public abstract void onSuccess(String response, NodeMessage message);

    public void onFailure() {
    }

    public void onFinish() {
    }
}
