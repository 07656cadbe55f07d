/*
 * A Volley POST request that sends the token plus the whole RequestBean, serialized by Gson, as
 * one JSON string under "data". It parses the reply with Gson into the caller's class.
 * parseNetworkResponse runs on a Volley worker thread: it reads the reply first as a ResponseBean
 * to drive a Toast or the logout dialog through a main-looper handler, then converts the same text
 * to T for deliverResponse to pass to the listener. MyGsonQueue is the queue that accepts this
 * type.
 */
package com.dormelin.HttpConnect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.dormelin.JavaBean.RequestBean;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.TokenEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    private Gson mGson;
    private Class<T> mClass;
    private final Response.Listener<T> mListener;
    Context mContext;
    private Handler handler;
    private RequestBean mRequestBean;

    public GsonRequest(final Context mContext, final String url, final RequestBean mRequestBean,
                    final Class<T> clazz, final Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.mRequestBean = mRequestBean;
        this.mGson = new Gson();
        this.mClass = clazz;
        this.mListener = listener;
        this.mContext = mContext;
        // A main-looper handler is needed because the UI reactions are triggered from the network
        // thread in parseNetworkResponse.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        // With a null bean the "data" key is left out and the server gets only the token.
        if(mRequestBean != null){
            map.put("data", mGson.toJson(mRequestBean));
        }
        return map;
    }

    @SuppressWarnings("unused")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            //获取数据
            String json = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
            //数据状态处理
            final ResponseBean bean = mGson.fromJson(json, ResponseBean.class);
            // The success code shows the server message as a Toast and the token-expired code
            // opens the logout dialog. Other codes show nothing, yet T is still parsed and
            // delivered.
            if(bean.getCode().equals(AppConfig.SUCCESS_CODE)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else if(bean.getCode().equals(AppConfig.TOKEN_EXPIRED_CODE)){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogoutHelper.showLogoutDialog(mContext);
                    }
                });
            }
            //转化JSON到JavaBean
            T result = mGson.fromJson(json,mClass);
            return Response.success(mGson.fromJson(json,mClass),HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
