/*
 * Centralizes how every campus-shop call is sent, so each screen supplies only an endpoint name, a
 * JSON body and a callback; token and device id are read afresh on each call.
 */
package com.dormelin.MyInformation.CampusOnly;

import com.dormelin.util.ApiUrls;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;
import com.dormelin.util.network.RequestParams;

import org.json.JSONObject;

/** The campus shop's requests: a JSON "data" and the session token posted to serverUrl + "api/" + name. */
final class CampusRequests {
    private CampusRequests() {
    }

    static void post(String name, JSONObject data, JsonResponseCallback callback) {
        RequestParams params = new RequestParams();
        // The session token and device id are joined with "@" before TokenEncoder encodes the
        // pair.
        params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        params.put("data", data.toString());
        try {
            // Exceptions raised while starting the post are only printed.
            HttpUtils.postForm(ApiUrls.serverUrl + "api/" + name, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
