/*
 * A Volley string request that posts form fields: a "token" field made by encoding the app token
 * joined to the device id with "@", plus the caller's already serialized payload under "data". One
 * constructor takes the HTTP method from the caller and the other fixes it to POST. The token is
 * computed in getParams, which Volley reads when it builds the body, so it reflects AppConfig at
 * send time rather than at construction.
 */
package com.dormelin.HttpConnect;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.TokenEncoder;

import java.util.HashMap;
import java.util.Map;

public class DataParamStringRequest extends StringRequest {
    private String param;

    public DataParamStringRequest(int method, String url, String param, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.param = param;
    }
    public DataParamStringRequest(String url, String param, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.param = param;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        // A null or empty param leaves out the "data" key, so only the token is sent.
        if(!TextUtils.isEmpty(param)){
            map.put("data", param);
        }
        return map;
    }
}
