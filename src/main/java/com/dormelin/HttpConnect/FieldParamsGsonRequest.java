/*
 * A Volley POST request that spreads a RequestBean's fields into separate form fields next to the
 * token, and converts the reply with Gson into the caller's class. getParams serializes the bean
 * to JSON, reopens that text as a JSONObject and copies each top-level key with its value as a
 * string. parseNetworkResponse runs on a Volley worker thread. It first reads the reply as a
 * ResponseBean so it can react to its code on the main thread, then converts the same text to T,
 * which deliverResponse hands to the listener.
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
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldParamsGsonRequest<T> extends Request<T> {
    private Gson mGson;
    private Class<T> mClass;
    private final Response.Listener<T> mListener;
    Context mContext;
    private Handler handler;
    private RequestBean mRequestBean;

    public FieldParamsGsonRequest(final Context mContext, final String url, final RequestBean mRequestBean,
                    final Class<T> clazz, final Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.mRequestBean = mRequestBean;
        this.mGson = new Gson();
        this.mClass = clazz;
        this.mListener = listener;
        this.mContext = mContext;
        // The handler is tied to the main looper because parseNetworkResponse runs off the UI
        // thread, and the Toast and the logout dialog have to be shown on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        // A null bean yields a body holding only the token field.
        if(mRequestBean != null){
            String json = mGson.toJson(mRequestBean);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If the Gson output could not be read as a JSON object, no bean fields are added and
            // only the token goes out.
            if (jsonObject != null) {
                Iterator<String> iterator = jsonObject.keys();
                while(iterator.hasNext()){
                    String key = iterator.next();
                    String value = null;
                    try {
                        value = jsonObject.getString(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // getString renders every value as text. For example, an int field count=3 is
                    // sent as count="3", and a nested object is sent as its JSON text.
                    map.put(key, value);
                }
            }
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
            // opens the logout dialog. Any other code gets no UI reaction, but in every case the
            // body is still converted to T and delivered.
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
