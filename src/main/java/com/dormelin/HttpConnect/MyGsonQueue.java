/*
 * A lazily created, process-wide holder of one Volley RequestQueue built on the application
 * context. GsonRequest instances are added to this queue. getInstance is synchronized, so
 * concurrent first calls create just one instance.
 */
package com.dormelin.HttpConnect;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dormelin.util.MyApplication;

public class MyGsonQueue {
    private static MyGsonQueue instance = null;
    private RequestQueue mRequestQueue = null;
    private Context mContext;

    private MyGsonQueue() {
        if (mRequestQueue == null) {
            mContext = MyApplication.getInstance();
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
    }

    public static synchronized MyGsonQueue getInstance() {
        if (instance == null) {
            instance = new MyGsonQueue();
        }
        return instance;
    }

    public <T> void addRequest(GsonRequest<T> request) {
        mRequestQueue.add(request);
    }

    public void cancelAllRequest(){
        // cancelAll with the context as tag cancels only those queued requests whose tag equals
        // this application context.
        mRequestQueue.cancelAll(mContext);
    }
}
