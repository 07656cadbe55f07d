package com.dormelin.util.network;

import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * A request callback for the backend's JSON replies ({"code", "message", "data"}). The body is
 * parsed on the network thread; a body that is not a JSON object goes to onError like a failed
 * request. Subclasses read the code themselves.
 */
public abstract class JsonResponseCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return new JSONObject(response.body().string());
    }

    @Override
    public void onResponse(Object response) {
        onSuccess((JSONObject) response);
    }

    public abstract void onSuccess(JSONObject response);
}
