// Stand-in for zhy okhttputils' Callback: turns the response into a result on the network thread;
// onResponse and onError run on the main thread. The app uses it unparameterised.
package com.zhy.http.okhttp.callback;

import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback {
    public abstract Object parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(Object response);
}
